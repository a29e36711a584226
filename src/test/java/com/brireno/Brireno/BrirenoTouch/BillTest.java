/*
 * Tests the milk bill screens against the test service: the on-screen totals for a period, the
 * refusal of a reversed period, and the bill PDF with its download. The first test opens
 * ActivityContainer with FRAGMENT set to BILL, enters a date range and waits for the reply to fill
 * the screen. The second follows btnShowwMore into ActivityDailySankalan and checks the PDF text
 * the service wrote. It then drives DownloadManager and the completion broadcast through
 * Robolectric shadows.
 */
package com.brireno.Brireno.BrirenoTouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class BillTest extends AppTest {

    @Test
    public void billTotalsAddTheRepliedFiguresAndAWrongPeriodIsToasted() {
        // Bills are asked for the current account, so farmer 101 is set before the screen opens.
        account101();
        ActivityContainer host = show(ActivityContainer.class, "FRAGMENT", "BILL");
        type(host, R.id.datetext, "01/04/2026");
        type(host, R.id.datetextto, "15/04/2026");
        click(host, R.id.btnShow);
        // txtNivDey stays empty until the reply has been shown, so its text marks the end of the
        // load.
        waitFor(() -> text(host, R.id.txtNivDey).length() > 0);
        // 46.40 and 23.85 litres show as 46.4 and 23.9; the total adds the litres themselves.
        assertEquals("46.4 23.9 70.25", text(host, R.id.txtCLit) + " " + text(host, R.id.txtBLit) + " " + text(host, R.id.txtTotLit));
        // The total bill is the sum of the two bills: 1221.75 + 1139.60 = 2361.35.
        assertEquals("1221.75 1139.60 2361.35", text(host, R.id.txtCBill) + " " + text(host, R.id.txtBBill) + " "
                + text(host, R.id.txtTotBill));
        // Net is the total bill minus deductions: 2361.35 - 1120.00 = 1241.35.
        assertEquals("1120.00 1241.35", text(host, R.id.txtTotDed) + " " + text(host, R.id.txtNivDey));

        type(host, R.id.datetext, "15/04/2026");
        type(host, R.id.datetextto, "01/04/2026");
        click(host, R.id.btnShow);
        // A from date later than the to date is refused with this toast, and the screen clears the
        // net amount it showed before.
        waitFor(() -> "बिल कालावधी चुकीचे आहे".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(host, R.id.txtNivDey));
    }

    @Test
    public void billPdfIsShownAndDownloaded() throws Exception {
        account101();
        ActivityContainer bill = show(ActivityContainer.class, "FRAGMENT", "BILL");
        type(bill, R.id.datetext, "01/04/2026");
        type(bill, R.id.datetextto, "02/04/2026");
        click(bill, R.id.btnShowwMore);
        // The click only records the started intent; building ActivityDailySankalan from it runs
        // the PDF screen with the same extras.
        ActivityController<ActivityDailySankalan> screen = Robolectric.buildActivity(ActivityDailySankalan.class, started(bill)).setup();
        final ActivityDailySankalan host = screen.get();
        waitFor(() -> pdfPages(host, R.id.root1) == 1);
        // The service writes the PDF under target/TempFiles with the account code in its name, and
        // for these two days the cow line reads 36.40 litres.
        assertTrue(pdfText("101milkbill.pdf").contains("Cow litres 36.40  amount 901.75"));

        // Both storage permissions are granted first so the download click can go ahead to a
        // request.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // One shared storage, as on a phone: the Download folder lies in the external storage.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        click(host, R.id.btnDwnldPdf);
        DownloadManager downloads = (DownloadManager) host.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The request URL is URL_MAIN, then TempFiles/, then the PDF name.
        assertEquals(app().getURL_MAIN() + "TempFiles/101milkbill.pdf",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        NotificationManager notices = (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
        // Until the download completes, notification 455 is absent and no viewer activity has
        // started.
        assertNull(shadowOf(notices).getNotification(455));
        assertNull(started(host));

        // Once the download completes, the saved file opens and the notice is posted.
        shadowOf(shadowOf(downloads).getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // With the request marked successful, this broadcast makes the screen open the saved file
        // through the app's content provider and post notification 455.
        host.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = started(host);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://com.brireno.Brireno.BrirenoTouch.provider/download/bill.pdf", view.getDataString());
        assertNotNull(shadowOf(notices).getNotification(455));

        // The screen gone, a later download no longer reaches it.
        screen.pause().stop().destroy();
        // Once the screen is destroyed it no longer receives this broadcast, so idling the looper
        // here must not throw.
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
