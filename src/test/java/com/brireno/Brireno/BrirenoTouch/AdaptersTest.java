/*
 * Builds one item each for the cattle-feed, ledger and upyukt adapters and checks that each
 * adapter reports one row and fills its views from the item's fields. Rows come from getView with
 * a null parent, and cell reads a TextView's text by id. A renamed view id or a changed field
 * mapping therefore shows up as a failed string comparison.
 */
package com.brireno.Brireno.BrirenoTouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.brireno.Brireno.BrirenoTouch.Adapter.AdapterCattleFeed;
import com.brireno.Brireno.BrirenoTouch.Adapter.AdapterKhateUtara;
import com.brireno.Brireno.BrirenoTouch.Adapter.AdapterUpyuktMahiti;
import com.brireno.Brireno.BrirenoTouch.GetSets.CattleFeed;
import com.brireno.Brireno.BrirenoTouch.GetSets.KhateUtara;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

public class AdaptersTest extends AppTest {

    private static String cell(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eachAdapterGivesOneFilledRowPerItem() {
        // A bare activity built through setup supplies the context the three adapters are
        // constructed with.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        CattleFeed feed = new CattleFeed();
        feed.setDat("05/04/2026");
        feed.setInvno("CF-101");
        feed.setInvamt("1500.00");
        feed.setRecamt("0.00");
        feed.setAmt("2700.00");
        ArrayList<CattleFeed> feeds = new ArrayList<CattleFeed>();
        feeds.add(feed);
        AdapterCattleFeed cattle = new AdapterCattleFeed(activity, feeds);
        View row = cattle.getView(0, null, null);
        assertEquals(1, cattle.getCount());
        // The five cells in order are date, invoice number, invoice amount, received amount and
        // balance, each shown exactly as set: 1500.00 stays 1500.00.
        assertEquals("05/04/2026 CF-101 1500.00 0.00 2700.00", cell(row, R.id.txtDate) + " " + cell(row, R.id.txtInvceNo)
                + " " + cell(row, R.id.txtInvceAmount) + " " + cell(row, R.id.txtRecAmt) + " " + cell(row, R.id.txtBalnce));

        KhateUtara account = new KhateUtara();
        account.setAcn("1667");
        account.setInvno("Cattle feed");
        account.setAmt("1200.00");
        account.setInvamt("2400.00");
        account.setRecamt("1000.00");
        account.setCls("2600.00");
        ArrayList<KhateUtara> accounts = new ArrayList<KhateUtara>();
        accounts.add(account);
        AdapterKhateUtara khate = new AdapterKhateUtara(activity, accounts);
        row = khate.getView(0, null, null);
        assertEquals(1, khate.getCount());
        // The account cell joins acn and invno with a space: "1667" and "Cattle feed" give "1667
        // Cattle feed".
        assertEquals("1667 Cattle feed", cell(row, R.id.txtAccno));
        // Opening, debit, credit and closing come from amt, invamt, recamt and cls, in that order.
        assertEquals("1200.00 2400.00 1000.00 2600.00", cell(row, R.id.txtOpeningAmt) + " " + cell(row, R.id.txtDebitAmt)
                + " " + cell(row, R.id.txtCreditAmt) + " " + cell(row, R.id.txtclosing));

        // AdapterUpyuktMahiti takes the same KhateUtara list; only its row count and the presence
        // of the ivUM view are checked.
        AdapterUpyuktMahiti upyukt = new AdapterUpyuktMahiti(activity, accounts);
        assertEquals(1, upyukt.getCount());
        assertNotNull(upyukt.getView(0, null, null).findViewById(R.id.ivUM));
    }
}
