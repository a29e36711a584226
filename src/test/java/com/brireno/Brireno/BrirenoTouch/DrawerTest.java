/*
 * Checks the navigation drawer of each of three host activities. Its header must show the current
 * account, its menu items must start home or the password screen or swap in the farmer list, and
 * logout must end in an AdvForm that starts nothing.
 */
package com.brireno.Brireno.BrirenoTouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class DrawerTest extends AppTest {

    /**
     * started() takes the next started intent off the shadow's queue, so each menu check reads the
     * intent its own action produced.
     */
    private static void check(Activity host, int navigation) {
        NavigationView drawer = (NavigationView) host.findViewById(navigation);
        assertEquals("नांव : Ramesh Dattatray Patil", text(drawer.getHeaderView(0), R.id.lblusername));
        assertEquals("गांव : Shirol", text(drawer.getHeaderView(0), R.id.lbldepartment));

        drawer.getMenu().performIdentifierAction(R.id.home, 0);
        assertEquals(HomeActivity.class.getName(), started(host).getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.changePassword, 0);
        assertEquals(RegisterForm.class.getName(), started(host).getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.selectname, 0);
        // The farmer list replaces the host's fragment_container in place instead of starting an
        // activity, so the test waits for the fragment rather than reading an intent.
        waitFor(() -> host.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof FarmerMenu);

        click(host, R.id.imgLogout);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive logout button must finish the host and start AdvForm. That intent makes
        // AdvForm finish during setup without starting any screen.
        waitFor(() -> host.isFinishing());
        Intent exit = started(host);
        assertEquals(AdvForm.class.getName(), exit.getComponent().getClassName());
        AdvForm splash = Robolectric.buildActivity(AdvForm.class, exit).setup().get();
        assertTrue(splash.isFinishing());
        assertNull(started(splash));
    }

    /**
     * Looks up text under a given view, here the drawer header, instead of under an activity.
     */
    private static String text(android.view.View view, int id) {
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void drawerOfEachHostShowsTheAccountAndOpensItsScreens() {
        account101();
        // Each host passes its own navigation view id. The next two hosts are first left to finish
        // their load: a footer on the list, one page of the PDF.
        check(show(ActivityContainer.class, "FRAGMENT", "STORE"), R.id.navCon_view);
        // Each screen finishes loading before the drawer replaces it.
        ActivityDailySankalan material = show(ActivityDailySankalan.class, "KEY", "PROMAT");
        waitFor(() -> ((ListView) material.findViewById(R.id.lvProcureMat)).getFooterViewsCount() == 1);
        check(material, R.id.navSan_view);
        ActivityInvoicePDF chart = show(ActivityInvoicePDF.class, "INVNO", "COW");
        waitFor(() -> pdfPages(chart, R.id.root1) == 1);
        check(chart, R.id.navPdf_view);
    }
}
