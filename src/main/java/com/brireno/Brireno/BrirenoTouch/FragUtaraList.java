package com.brireno.Brireno.BrirenoTouch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Ledger PDF of the account passed as ACNO, for the range kept in GlobalClass (fdate, tdate). It is
 * shown as FragInvoicePdf shows a PDF, from the URL the host activity stored.
 */
public class FragUtaraList extends FragInvoicePdf {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_invoice_pdf, container, false);

        root = (LinearLayout) v.findViewById(R.id.root1);
        mApp = ((GlobalClass) getActivity().getApplicationContext());
        new AsyncLedger().execute(getArguments().getString("ACNO"));

        return v;
    }

    class AsyncLedger extends AsyncRate {
        @Override
        protected Void doInBackground(String... params) {
            reply = Webservices.getUtaraPdf(mApp.getFdate(), mApp.getTdate(), mApp.getCod(),
                    mApp.getCod(), params[0], "LedgerConToPDF");
            return null;
        }
    }
}
