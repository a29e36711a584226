/*
 * Fetches a report for a chosen date range and shows it as a PDF inside the screen. Two picker
 * buttons store flags "1" and "2" on the application object before opening SelectDateFragment.
 * Show PDF stores a report name and a file URL on the application object, then runs a task that
 * sends both dates, cod and that name to Webservices.getPdfSakalan. After the call returns,
 * downloadPdf creates a RemotePDFViewPager for the stored URL. Its DownloadFile.Listener callbacks
 * report back here, and onSuccess places the viewer in root and clears the stored URL. The URL
 * must be set before the task runs, because the download reads it only afterwards.
 */
package com.brireno.Brireno.BrirenoTouch;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

public class FragDateSankalan extends Fragment implements
        DownloadFile.Listener {
    /**
     * Rebuilt in each onSuccess for the file that was just downloaded.
     */
    PDFPagerAdapter adapter;
    String urlstring;

    EditText etPdfUrl;
    Button btnDownload, btnShowPdf;

    /**
     * A new viewer is created on each fetch; it appears on screen only when updateLayout adds it
     * to root.
     */
    RemotePDFViewPager remotePDFViewPager;

    /*
     * Container that receives the remotePDFViewPager once the PDF has been
     * downloaded.
     */
    LinearLayout root;

    TextView datetext, datetexto;
    ProgressDialog pd;
    ImageButton cmddatepick, cmddatepick1;
    /**
     * cod is read once in onCreateView and passed to the web call, while the click handler reads
     * getCod() again to build the file URL.
     */
    String reply, cod;
    GlobalClass mApp;

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_date_sankalan,
                container, false);

        cmddatepick = (ImageButton) v.findViewById(R.id.cmddatepick);
        cmddatepick1 = (ImageButton) v
                .findViewById(R.id.cmddatepickto);
        datetext = (TextView) v.findViewById(R.id.datetext);
        datetexto = (TextView) v.findViewById(R.id.datetextto);
        btnShowPdf = (Button) v.findViewById(R.id.btnShowPdf);
        // Cached so the click handler and the download callbacks can reach the application object
        // without casting again.
        mApp = (GlobalClass) getActivity().getApplicationContext();
        root = (LinearLayout) v.findViewById(R.id.remote_pdf_root);
        cod = mApp.getCod();

        cmddatepick.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                GlobalClass mApp = (GlobalClass) getActivity()
                        .getApplicationContext();
                mApp.setDateFlag("1");
                datetext.setText("");
                DialogFragment newFragment = new SelectDateFragment();
                newFragment.show(getFragmentManager(), "DatePicker");
            }
        });
        cmddatepick1.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                GlobalClass mApp = (GlobalClass) getActivity()
                        .getApplicationContext();
                // Flag "2" tells the shared picker apart from the first button's "1"; both open
                // the same class under the same tag.
                mApp.setDateFlag("2");
                datetexto.setText("");
                DialogFragment newFragment = new SelectDateFragment();
                newFragment.show(getFragmentManager(), "DatePicker");
            }
        });

        btnShowPdf.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both values must be set before the task starts: doInBackground reads getPdf(),
                // and downloadPdf reads the URL after the call returns.
                mApp.setPdf("MilkCollConToPDF");
                // For example, a cod of A12 gives getURL_MAIN() followed by
                // "TempFiles/A12milkcoll.pdf", so getURL_MAIN() must end with the path separator
                // itself.
                mApp.setPDFURL(mApp.getURL_MAIN() + "TempFiles/"
                        + mApp.getCod() + "milkcoll.pdf");
                // Each click builds a new task, which captures both date texts as it is
                // constructed.
                new AsyncDateSankalan().execute();
            }
        });

        return v;
    }

    class AsyncDateSankalan extends AsyncTask<String, Void, Void> {
        /**
         * These initializers run on the UI thread when the click builds the task, so later edits
         * to the dates do not reach this request.
         */
        String date1 = datetext.getText().toString();
        String date2 = datetexto.getText().toString();

        @Override
        protected Void doInBackground(String... params) {
            try {
                GlobalClass mApp = (GlobalClass) getActivity()
                        .getApplicationContext();
                reply = Webservices.getPdfSakalan(date1, date2,
                        cod, mApp.getPdf());
            } catch (Exception e) {
                // Reached only once the screen is left; onPostExecute then starts nothing.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (getActivity() == null) return;
            // The PDF is requested only after the web call has returned; the file itself arrives
            // later through onSuccess rather than from this call.
            downloadPdf();
            pd.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd = new ProgressDialog(getActivity());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            ColorDrawable colorDrawable = new ColorDrawable(
                    android.graphics.Color.WHITE);
            pd.getWindow().setBackgroundDrawable(colorDrawable);

            pd.getWindow().setGravity(Gravity.CENTER);
            TextView tv = new TextView(getActivity());
            tv.setTextColor(android.graphics.Color.BLACK);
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

    /*
     * Creates the remotePDFViewPager, which downloads the PDF from the stored
     * URL and reports back through onSuccess / onFailure.
     */
    protected void downloadPdf() {
        Context ctx = getActivity();
        // The fragment is passed as the listener, so onSuccess, onFailure and onProgressUpdate
        // here receive the download's results.
        remotePDFViewPager = new RemotePDFViewPager(ctx,
                getPdfUrl(), this);
        // Gives the viewer a fixed resource id once it is added to root.
        remotePDFViewPager.setId(R.id.pdfViewPager);
    }

    /*
     * Returns the PDF URL stored in the application object.
     */
    protected String getPdfUrl() {
        return mApp.getPDFURL();
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        // The download can finish after the user has left the screen; with no activity, nothing is
        // built.
        if (getActivity() == null) return;
        adapter = new PDFPagerAdapter(getActivity(),
                FileUtil.extractFileNameFromURL(url));
        remotePDFViewPager.setAdapter(adapter);
        updateLayout();
        // Clears the stored URL after display; the next Show PDF click sets it again before it
        // starts a new task.
        mApp.setPDFURL("");
    }

    /**
     * A failed download leaves root showing what it held before and displays no message.
     */
    @Override
    public void onFailure(Exception e) {

    }

    /**
     * Download progress is not displayed; the spinner has already closed in onPostExecute.
     */
    @Override
    public void onProgressUpdate(int progress, int total) {
    }

    /*
     * Replaces the contents of root with the PDF viewer.
     */
    public void updateLayout() {
        // Removes the earlier viewer or placeholder, so root holds only the newest PDF; the
        // addView that follows triggers the layout pass.
        root.removeAllViewsInLayout();
        root.addView(remotePDFViewPager);
    }

}
