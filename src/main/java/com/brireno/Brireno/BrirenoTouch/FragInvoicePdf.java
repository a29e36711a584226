/*
 * Shows a rate chart or an invoice as a PDF, chosen by the fragment arguments. onCreateView reads
 * INVNO and INVDAT, picks the web-service call and the matching TempFiles URL, and starts
 * AsyncRate or AsyncInvoice. When that task ends, downloadPdf hands the URL stored in GlobalClass
 * to RemotePDFViewPager, whose onSuccess puts the viewer into root and whose onFailure shows the
 * error. The progress dialog opened by either task stays up until one of those callbacks closes
 * it.
 */
package com.brireno.Brireno.BrirenoTouch;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

public class FragInvoicePdf extends Fragment implements DownloadFile.Listener {
    public FragInvoicePdf() {
    }

    String invoiceNo, invoiceDate, reply, pdfType;
    GlobalClass mApp;
    RemotePDFViewPager remotePDFViewPager;
    PDFPagerAdapter adapter;
    LinearLayout root;
    ProgressDialog pd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_invoice_pdf, container, false);

        root = (LinearLayout)v.findViewById(R.id.root1);
        mApp = ((GlobalClass) getActivity().getApplicationContext());

        // Without arguments nothing is fetched, and the inflated layout stays as it is.
        if (getArguments() != null)
        {
            invoiceNo = getArguments().getString("INVNO");
            invoiceDate = getArguments().getString("INVDAT");

            // INVNO must be present whenever arguments are given, because equals is called on it.
            // BUFF and COW select a rate chart, and any other value is treated as an invoice
            // number.
            if(invoiceNo.equals("BUFF")) {
                pdfType = "BuffRateChartConToPDF";
                new AsyncRate().execute();
                // Setting the URL right after execute is still in time, because onPostExecute runs
                // on the main thread and cannot run before onCreateView returns.
                mApp.setPDFURL(mApp.getURL_MAIN() + "TempFiles/" + mApp.getCod() + "ratechartbuff.pdf");
            }
            else if(invoiceNo.equals("COW")) {
                pdfType = "CowRateChartConToPDF";
                new AsyncRate().execute();
                // With a code of 12 this is URL_MAIN followed by TempFiles/12ratechartcow.pdf.
                mApp.setPDFURL(mApp.getURL_MAIN() + "TempFiles/" + mApp.getCod() + "ratechartcow.pdf");
            }
            else
            {
                new AsyncInvoice().execute();
                mApp.setPDFURL(mApp.getURL_MAIN()+"TempFiles/"+mApp.getCod()+"invoice.pdf");
            }

        }


        return v;
    }

    protected void downloadPdf() {
        // A screen left before the reply has no activity to show the PDF in.
        if (getActivity() == null) return;
        Context ctx = getActivity();
        // The viewer fetches the URL itself and answers through onSuccess or onFailure below.
        remotePDFViewPager =
                new RemotePDFViewPager(ctx, getPdfUrl(), this);

        remotePDFViewPager.setId(R.id.pdfViewPager);
    }

    protected String getPdfUrl() {
        return mApp.getPDFURL();
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        if (getActivity() == null) return;
        adapter = new PDFPagerAdapter(getActivity(), FileUtil.extractFileNameFromURL(url));
        remotePDFViewPager.setAdapter(adapter);
        updateLayout();
        // The spinner is closed only here or in onFailure, so it spans both the server call and
        // the file fetch.
        pd.dismiss();
    }

    public void updateLayout() {
        root.removeAllViewsInLayout();

        root.addView(remotePDFViewPager);
    }

    @Override
    public void onFailure(Exception e) {
        if (getActivity() == null) return;
        pd.dismiss();
        Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onProgressUpdate(int progress, int total) { }

    class AsyncRate extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            try {
                GlobalClass mApp = ((GlobalClass) getActivity().getApplicationContext());
                // pdfType is read from the fragment field, so it must be set before execute, as
                // onCreateView does.
                reply = Webservices.getRateChart(mApp.getCod(), pdfType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // This runs even when the server call threw, so the viewer still tries the URL, and
            // any error surfaces through onFailure.
            downloadPdf();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(getActivity());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            pd.getWindow().setGravity(Gravity.CENTER);
            TextView tv = new TextView(getActivity());
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(20);
            tv.setText("   Fetching PDF...");
            pd.setCustomTitle(tv);
            pd.setIndeterminate(true);
            pd.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);

        }
    }

    class AsyncInvoice extends AsyncTask<String, Void, Void> {

        public AsyncInvoice() {
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                GlobalClass mApp = ((GlobalClass) getActivity().getApplicationContext());
                // The report type is fixed here; invoiceDate and invoiceNo come from the fragment
                // arguments.
                reply = Webservices.getInvoicePdf(invoiceDate, invoiceNo, mApp.getCod(), "InvoiceConToPDF");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            downloadPdf();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each task creates its own dialog in the shared pd field, which the viewer callbacks
            // later dismiss.
            pd = new ProgressDialog(getActivity());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            pd.getWindow().setGravity(Gravity.CENTER);
            TextView tv = new TextView(getActivity());
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(20);
            tv.setText("   Fetching PDF...");
            pd.setCustomTitle(tv);
            pd.setIndeterminate(true);
            pd.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);

        }
    }
}
