/*
 * Checks ActivitySignup's password rules and result on the service, and LoginForm's check of a
 * stored number's password.
 */
package com.brireno.Brireno.BrirenoTouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SignupLoginTest extends AppTest {

    @Test
    public void passwordMustBeFourMatchingCharactersAndIsSet() {
        ActivitySignup signup = Robolectric.buildActivity(ActivitySignup.class, new Intent(RuntimeEnvironment.getApplication(),
                ActivitySignup.class).putExtra("KEY", "9890011223")).setup().get();
        assertEquals("9890011223", text(signup, R.id.etmob));
        // Too short a password, then a mismatched confirmation, each get a toast straight after
        // the click, with no wait.
        type(signup, R.id.etPass, "12");
        type(signup, R.id.etConPass, "12");
        click(signup, R.id.btnSignup);
        assertEquals("Enter 4 digit  password", ShadowToast.getTextOfLatestToast());
        type(signup, R.id.etPass, "1234");
        type(signup, R.id.etConPass, "1243");
        click(signup, R.id.btnSignup);
        assertEquals("Password does not match", ShadowToast.getTextOfLatestToast());

        type(signup, R.id.etConPass, "1234");
        click(signup, R.id.btnSignup);
        waitFor(() -> hidden(signup.pd));
        assertEquals(HomeActivity.class.getName(), started(signup).getComponent().getClassName());
        // Asking the service for this number with the new password proves the password was set
        // there.
        assertEquals("{\"usermast\":[{\"username\":\"9890011223\",\"name\":\"Anil Vishnu Kamble\"}]}",
                Webservices.GetUserPass("9890011223", "1234", "verifyuserpassfarmer"));
    }

    @Test
    public void loginOpensHomeOnlyWithTheRightPassword() {
        // The number stored through DatabaseHandler is what LoginForm prefills into txtuser.
        new DatabaseHandler(RuntimeEnvironment.getApplication()).insertLabel("9822012345");
        LoginForm login = Robolectric.buildActivity(LoginForm.class).setup().get();
        assertEquals("9822012345", text(login, R.id.txtuser));

        type(login, R.id.txtpass, "1111");
        click(login, R.id.cmdlogin);
        waitFor(() -> hidden(login.pd));
        // A wrong password closes the dialog and starts no screen.
        assertNull(started(login));

        type(login, R.id.txtpass, "4321");
        click(login, R.id.cmdlogin);
        waitFor(() -> login.isFinishing());
        assertEquals(HomeActivity.class.getName(), started(login).getComponent().getClassName());
        // The right password opens home, and the reply's name goes into GlobalClass.
        assertEquals("Suresh Ganpati Jadhav", app().getName());
    }
}
