/*
 * Tests the milk collection screens reached from ActivityContainer with FRAGMENT set to SANKALAN:
 * the daily figures for a picked date, the collection PDF for a date range, and the cow and
 * buffalo rate charts. follow clicks a menu button and builds the activity it started, so each
 * test runs with the real intent extras. The assertions read TextViews, or the PDF text the test
 * service wrote.
 */
package com.brireno.Brireno.BrirenoTouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CollectionTest extends AppTest {

    @Test
    public void dailyCollectionOfThePickedDayFillsBothShifts() throws Exception {
        account101();
        ActivityDailySankalan host = follow(show(ActivityContainer.class, "FRAGMENT", "SANKALAN"), R.id.btnDailySkln);
        click(host, R.id.cmddatepick);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so month 3 is April and the field then reads
        // 01/04/2026.
        picker.updateDate(2026, 3, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "01/04/2026".equals(text(host, R.id.datetext)));

        click(host, R.id.btnShow);
        waitFor(() -> text(host, R.id.txtCltr2).length() > 0);
        // Row 1 is the first shift, in the order cow litres, fat and Snf, then buffalo litres, fat
        // and Snf; row 2 is the second shift in the same order.
        assertEquals("10.3 4.0 8.6 5.3 6.5 9.1", text(host, R.id.txtCltr1) + " " + text(host, R.id.txtCfat1) + " "
                + text(host, R.id.txtCSnf1) + " " + text(host, R.id.txtBltr1) + " " + text(host, R.id.txtBfat1) + " "
                + text(host, R.id.txtBSnf1));
        assertEquals("8.4 3.8 8.5 4.1 6.2 9.0", text(host, R.id.txtCltr2) + " " + text(host, R.id.txtCfat2) + " "
                + text(host, R.id.txtCSnf2) + " " + text(host, R.id.txtBltr2) + " " + text(host, R.id.txtBfat2) + " "
                + text(host, R.id.txtBSnf2));
        // Only the second shift's cow sour value is present, so the joined string is an empty
        // value, 0.5 and another empty value.
        assertEquals("|0.5|", text(host, R.id.txtCSour1) + "|" + text(host, R.id.txtCSour2) + "|" + text(host, R.id.txtBSour2));
    }

    @Test
    public void collectionPdfOfTheRangeIsShown() throws Exception {
        account101();
        ActivityDailySankalan host = follow(show(ActivityContainer.class, "FRAGMENT", "SANKALAN"), R.id.btnSankln);
        type(host, R.id.datetext, "02/04/2026");
        type(host, R.id.datetextto, "03/04/2026");
        click(host, R.id.btnShowPdf);
        waitFor(() -> pdfPages(host, R.id.remote_pdf_root) == 1);
        String pdf = pdfText("101milkcoll.pdf");
        // Both ends of the range are included: 02/04 and 03/04 appear in the PDF, and 01/04 does
        // not.
        assertTrue(pdf, pdf.contains("02/04/2026  1  9.75") && pdf.contains("03/04/2026  1  10.00") && !pdf.contains("01/04/2026  1"));
    }

    @Test
    public void rateChartsAreShownFromTheMenuAndByKey() throws Exception {
        account101();
        ActivityContainer menu = show(ActivityContainer.class, "FRAGMENT", "SANKALAN");
        final ActivityInvoicePDF buff = follow(menu, R.id.btnBufrateChart);
        waitFor(() -> pdfPages(buff, R.id.root1) == 1);
        // The PDF URL stored in GlobalClass names the account and the chart, e.g.
        // 101ratechartbuff.pdf for farmer 101.
        assertTrue(app().getPDFURL().endsWith("/TempFiles/101ratechartbuff.pdf"));
        assertTrue(pdfText("101ratechartbuff.pdf").contains("7.0  9.2  50.00"));
        final ActivityInvoicePDF cow = follow(menu, R.id.btnCowrateChart);
        waitFor(() -> pdfPages(cow, R.id.root1) == 1);
        assertTrue(pdfText("101ratechartcow.pdf").contains("4.0  8.7  33.00"));

        // The same charts also open directly through ActivityDailySankalan's KEY extra, COWRATE
        // first and then BUFFRATE.
        for (String key : new String[]{"COWRATE", "BUFFRATE"}) {
            final ActivityDailySankalan chart = show(ActivityDailySankalan.class, "KEY", key);
            waitFor(() -> pdfPages(chart, R.id.root1) == 1);
        }
        // BUFFRATE ran last, so the stored URL points at the buffalo chart again, showing that
        // each chart screen overwrites it.
        assertTrue(app().getPDFURL().endsWith("/TempFiles/101ratechartbuff.pdf"));
    }
}
