/*
 * Clicks each home menu button and checks the screen or fragment it opens, ending once the search
 * fragment's load is done.
 */
package com.brireno.Brireno.BrirenoTouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeMenuTest extends AppTest {

    @Test
    public void buttonsOpenTheirScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        click(home, R.id.btnSelectAcc);
        Intent select = started(home);
        assertEquals(ActivityDailySankalan.class.getName(), select.getComponent().getClassName());
        assertEquals("FARMERMENU", select.getStringExtra("KEY"));

        // The arrays run in step: button i must start ActivityContainer with fragments[i] as
        // FRAGMENT. started() consumes each intent, so every pass reads its own click's intent.
        int[] buttons = {R.id.btnSankalan, R.id.btnBill, R.id.btnFeed, R.id.btnStore, R.id.btnKhateUtara};
        String[] fragments = {"SANKALAN", "BILL", "FEED", "STORE", "KHATEUTARA"};
        for (int i = 0; i < buttons.length; i++) {
            click(home, buttons[i]);
            Intent intent = started(home);
            assertEquals(ActivityContainer.class.getName(), intent.getComponent().getClassName());
            assertEquals(fragments[i], intent.getStringExtra("FRAGMENT"));
        }

        click(home, R.id.btnInfo);
        // Info and search swap fragments in place, so the test waits on a view of the new
        // fragment. cmdback brings the menu's btnSearch back.
        waitFor(() -> home.findViewById(R.id.cmdback) != null);
        assertTrue(home.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof FarmerInfo);
        click(home, R.id.cmdback);
        waitFor(() -> home.findViewById(R.id.btnSearch) != null);

        click(home, R.id.btnSearch);
        waitFor(() -> home.findViewById(R.id.cmdcustser) != null);
        SearchInfo search = (SearchInfo) home.getFragmentManager().findFragmentById(R.id.fragment_container);
        // Waits for SearchInfo's progress dialog to close so its load ends before the test does.
        waitFor(() -> hidden(search.pd));
    }
}
