/*
 * Checks where AdvForm leads: RegisterForm with no stored number, LoginForm once DatabaseHandler
 * holds one, and a toast and finish with no network.
 */
package com.brireno.Brireno.BrirenoTouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SplashTest extends AppTest {

    @Test
    public void opensRegisterFormWithoutStoredNumberAndLoginFormWithOne() {
        final AdvForm first = Robolectric.buildActivity(AdvForm.class).setup().get();
        waitFor(() -> first.isFinishing());
        assertEquals(RegisterForm.class.getName(), started(first).getComponent().getClassName());

        new DatabaseHandler(RuntimeEnvironment.getApplication()).insertLabel("9876543210");
        final AdvForm second = Robolectric.buildActivity(AdvForm.class).setup().get();
        waitFor(() -> second.isFinishing());
        assertEquals(LoginForm.class.getName(), started(second).getComponent().getClassName());
    }

    @Test
    public void withoutNetworkToastsAndCloses() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the offline case. The toast and finish happen during setup, so
        // the asserts need no wait.
        shadowOf(cm).setActiveNetworkInfo(null);
        AdvForm splash = Robolectric.buildActivity(AdvForm.class).setup().get();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }
}
