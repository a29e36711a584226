/*
 * Drives account 101's ledger screens against the local SOAP service: the feed list with its
 * running balance, procured material and store recovery, invoice and ledger PDFs, and the
 * work-year statement. Offline runs must close the progress dialog and show nothing. Replies
 * arriving after a screen is destroyed must do no harm.
 */
package com.brireno.Brireno.BrirenoTouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.brireno.Brireno.BrirenoTouch.GetSets.CattleFeed;
import com.brireno.Brireno.BrirenoTouch.GetSets.KhateUtara;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LedgerTest extends AppTest {

    /** Waits for the list's rows and gives each as "invno balance", then the footer. */
    private static String rows(Activity host, int list) {
        // One footer is taken as the sign that the rows are in. getCount() includes the footer, so
        // the loop stops one short and reads the footer text apart.
        final ListView view = (ListView) host.findViewById(list);
        waitFor(() -> view.getFooterViewsCount() == 1);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < view.getCount() - 1; i++) {
            CattleFeed row = (CattleFeed) view.getItemAtPosition(i);
            out.append(row.getInvno()).append(' ').append(row.getAmt()).append(", ");
        }
        return out.append(text(host, R.id.txtfooter_1)).toString();
    }

    @Test
    public void cattleFeedListsRunningBalanceAndClosingAndOpensTheInvoice() {
        account101();
        ActivityContainer host = show(ActivityContainer.class, "FRAGMENT", "FEED");
        // Invoices add and receipts subtract: 1200.00 + 1500.00 = 2700.00 for CF-101, + 900.00 =
        // 3600.00 for CF-102, and receipt R-11 of 1000.00 leaves 2600.00, the closing balance in
        // the footer.
        assertEquals("CF-90 1200.00, CF-101 2700.00, CF-102 3600.00, R-11 2600.00, 2600.00", rows(host, R.id.lvCattlefeed));
        // Row 1 is CF-101. Its click must pass that row's invoice number and date.
        shadowOf((ListView) host.findViewById(R.id.lvCattlefeed)).performItemClick(1);
        Intent invoice = started(host);
        assertEquals(ActivityInvoicePDF.class.getName(), invoice.getComponent().getClassName());
        assertEquals("CF-101 05/04/2026", invoice.getStringExtra("INVNO") + " " + invoice.getStringExtra("INVDAT"));
    }

    @Test
    public void procuredMaterialAndStoreRecoveryListTheirAccounts() throws Exception {
        account101();
        ActivityContainer store = show(ActivityContainer.class, "FRAGMENT", "STORE");
        // follow() clicks the store button and builds the screen it started. Both lists use
        // lvProcureMat. PM-7's 750.50 less R-12's 250.50 gives 500.00.
        assertEquals("PM-7 750.50, R-12 500.00, 500.00", rows(follow(store, R.id.btnProMat), R.id.lvProcureMat));
        assertEquals("SV-3 300.00, 300.00", rows(follow(store, R.id.btnStoreVas), R.id.lvProcureMat));
    }

    @Test
    public void invoicePdfOfTheTappedInvoiceIsShown() throws Exception {
        account101();
        Intent intent = new Intent(app(), ActivityInvoicePDF.class).putExtra("INVNO", "CF-102").putExtra("INVDAT", "10/04/2026");
        ActivityInvoicePDF host = org.robolectric.Robolectric.buildActivity(ActivityInvoicePDF.class, intent).setup().get();
        waitFor(() -> pdfPages(host, R.id.root1) == 1);
        assertTrue(pdfText("101invoice.pdf").contains("Amount 900.00"));

        // With no network the PDF can't be fetched: the spinner closes and the error is shown.
        app().setCod("999");
        offline(() -> {
            ActivityInvoicePDF none = org.robolectric.Robolectric.buildActivity(ActivityInvoicePDF.class, intent).setup().get();
            FragInvoicePdf pdf = (FragInvoicePdf) none.getFragmentManager().findFragmentByTag("FragInvoicePdf");
            waitFor(() -> hidden(pdf.pd));
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("999invoice.pdf"));
            assertEquals(0, pdfPages(none, R.id.root1));
        });
    }

    /** A late reply must not reach a screen already left; each call fails if it does. */
    @Test
    public void listsAndPdfsLeftBeforeTheirReplyAreLeftAlone() {
        account101();
        // Passing means no exception while each held reply reaches a destroyed screen.
        leaveBeforeReply(ActivityContainer.class, new Intent(app(), ActivityContainer.class).putExtra("FRAGMENT", "FEED"));
        leaveBeforeReply(ActivityInvoicePDF.class,
                new Intent(app(), ActivityInvoicePDF.class).putExtra("INVNO", "CF-102").putExtra("INVDAT", "10/04/2026"));
    }

    @Test
    public void statementOfTheWorkYearListsEachAccount() {
        account101();
        ActivityContainer host = show(ActivityContainer.class, "FRAGMENT", "KHATEUTARA");
        final Spinner years = (Spinner) host.findViewById(R.id.spWorkYear);
        waitFor(() -> years.getCount() == 2 && "01/04/2026".equals(text(host, R.id.datetext)));
        assertEquals("31/03/2027", text(host, R.id.datetextto));

        click(host, R.id.btnShowUtara);
        final ListView list = (ListView) host.findViewById(R.id.lvKhateUtara);
        // The 1667 row: opening 1200.00, invoices 2400.00 (1500.00 + 900.00), receipts 1000.00,
        // closing 1200.00 + 2400.00 − 1000.00 = 2600.00.
        waitFor(() -> list.getCount() == 4);
        KhateUtara feed = (KhateUtara) list.getItemAtPosition(0);
        assertEquals("1667 Cattle feed 1200.00 2400.00 1000.00 2600.00", feed.getAcn() + " " + feed.getInvno() + " "
                + feed.getAmt() + " " + feed.getInvamt() + " " + feed.getRecamt() + " " + feed.getCls());
        // Showing the statement stores its range in GlobalClass, where the ledger PDF reads fdate
        // and tdate.
        assertEquals("01/04/2026 31/03/2027", app().getFdate() + " " + app().getTdate());
        shadowOf(list).performItemClick(0);
        assertEquals("1667", started(host).getStringExtra("KEY"));

        years.setSelection(1);
        waitFor(() -> "01/04/2025".equals(text(host, R.id.datetext)));
        assertEquals("31/03/2026", text(host, R.id.datetextto));
    }

    @Test
    public void statementWithoutNetworkShowsNoYearAndWaitsForOne() throws Exception {
        account101();
        offline(() -> {
            ActivityContainer host = show(ActivityContainer.class, "FRAGMENT", "KHATEUTARA");
            FragKhateUtara statement = (FragKhateUtara) host.getFragmentManager().findFragmentByTag("FragKhateUtara");
            waitFor(() -> hidden(statement.pd));
            assertEquals(0, ((Spinner) host.findViewById(R.id.spWorkYear)).getCount());
            // With no reply, no year is listed and the work-year value reads "no".
            assertEquals("no", app().getWorkY());
        });
    }

    @Test
    public void ledgerPdfOfTheAccountCoversTheStatementRange() throws Exception {
        account101();
        app().setFdate("01/04/2026");
        app().setTdate("31/03/2027");
        ActivityDailySankalan host = show(ActivityDailySankalan.class, "KEY", "1667");
        waitFor(() -> pdfPages(host, R.id.root1) == 1);
        assertTrue(app().getPDFURL().endsWith("/TempFiles/101ledger.pdf"));
        String pdf = pdfText("101ledger.pdf");
        // The CF-101 line ends at 2700.00, matching the feed list's running balance. CF-90 must
        // not appear as a line in this range.
        assertTrue(pdf, pdf.contains("05/04/2026  CF-101  1500.00  0.00  2700.00") && !pdf.contains("CF-90"));
    }
}
