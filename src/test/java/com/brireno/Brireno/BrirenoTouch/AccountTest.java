/*
 * Checks the two ways a farmer becomes the current account, run against the test service that
 * AppTest starts. One test lists the accounts of the stored mobile number and taps one; the other
 * searches farmers by name parts from the home menu. Each test idles the main looper until the
 * background load fills the hel list, then reads rows through row, which builds each row view from
 * the adapter and joins its three texts.
 */
package com.brireno.Brireno.BrirenoTouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AccountTest extends AppTest {

    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return text(row, R.id.first) + " " + text(row, R.id.second) + " " + text(row, R.id.third);
    }

    private static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void accountsOfTheNumberAreListedAndATapMakesOneCurrent() {
        // The number is stored before the screen opens so the FARMERMENU screen has a number to
        // look up; the service answers with two accounts for it.
        new DatabaseHandler(RuntimeEnvironment.getApplication()).insertLabel("9876543210");
        ActivityDailySankalan host = show(ActivityDailySankalan.class, "KEY", "FARMERMENU");
        final ListView list = (ListView) host.findViewById(R.id.hel);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("101 Ramesh Dattatray Patil Shirol", row(list, 0));
        assertEquals("102 Sunita Ramesh Patil Kurundwad", row(list, 1));

        // Tapping the second row must set all three account values in GlobalClass, start
        // HomeActivity and tell the service, which the last wait checks through activeAccount.
        shadowOf(list).performItemClick(1);
        assertEquals("102", app().getCod());
        assertEquals("Sunita Ramesh Patil", app().getName());
        assertEquals("Kurundwad", app().getVillage());
        assertEquals(HomeActivity.class.getName(), started(host).getComponent().getClassName());
        waitFor(() -> "102".equals(service.activeAccount()));
    }

    @Test
    public void farmerSearchByNamePartMakesThePickedFarmerCurrent() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.btnSearch);
        waitFor(() -> home.findViewById(R.id.hel) != null && ((ListView) home.findViewById(R.id.hel)).getAdapter() != null);
        // With the search fields empty, all four farmers the service knows are listed.
        assertEquals(4, ((ListView) home.findViewById(R.id.hel)).getAdapter().getCount());

        // Matching works on name parts and ignores case: "PAT" and "sun" leave only farmer 102.
        type(home, R.id.txtlastname, "PAT");
        type(home, R.id.txtfirname, "sun");
        click(home, R.id.cmdcustser);
        final ListView list = (ListView) home.findViewById(R.id.hel);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("102 Sunita Ramesh Patil Kurundwad", row(list, 0));

        // populateItems lays out the list's child views so performItemClick has a row to click.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
        assertEquals("102", app().getCod());
        // The search path stores the name and village joined with " - " as the name, unlike the
        // account list path, which keeps them apart.
        assertEquals("Sunita Ramesh Patil - Kurundwad", app().getName());
        // After the pick, the search fragment is replaced by the menu again, so btnSearch can be
        // found once more.
        waitFor(() -> home.findViewById(R.id.btnSearch) != null);
        assertTrue(home.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof FarmerFragButton);
    }
}
