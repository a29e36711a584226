/*
 * Shows a milk bill as a PDF and lets the user save a copy to the public Downloads folder. On
 * creation it clears the shared PDF URL, sets the request type in GlobalClass and runs
 * AsyncMilkBill, which calls the web service off the main thread and then stores a fixed TempFiles
 * URL for this code. downloadPdf hands that URL to RemotePDFViewPager, whose onSuccess callback
 * swaps the viewer into root1. Separately, the button enqueues the same URL with the system
 * DownloadManager; the onComplete receiver, registered while the view exists, opens the finished
 * file and posts a notification. The state they share is the GlobalClass instance, refid and the
 * pendingIntent built by openFile.
 */
package com.brireno.Brireno.BrirenoTouch;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.Fragment;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import java.io.File;

public class FragDetailBill extends Fragment implements DownloadFile.Listener {

    Button btnDwnldPdf;
    GlobalClass mApp;
    LinearLayout root1;
    RemotePDFViewPager remotePDFViewPager;
    PDFPagerAdapter adapter;
    String cod, reply;
    public Uri download_Uri;
    ProgressDialog pd;

    /**
     * Returns true only when both storage permissions are already granted. Otherwise it asks for
     * both with request code 1 and returns false at once, so the caller does nothing and the user
     * must tap again after granting. The context must be an Activity because it is cast to one for
     * the request.
     */
    public static boolean readAndWriteExternalStorage(Context context) {
        int readExternalStoragePermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeExternalStoragePermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean permissionGranted = false;

        if (readExternalStoragePermission != PackageManager.PERMISSION_GRANTED
                || writeExternalStoragePermission!= PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    (Activity) context,
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },
                    1
            );
        } else {
            permissionGranted = true;
        }
        return permissionGranted;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_detail_bill, container, false);

        downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);

        mApp = ((GlobalClass) getActivity().getApplicationContext());
        cod = mApp.getCod();
        // The URL stays empty until AsyncMilkBill finishes. An empty URI has no http or https
        // scheme, so the DownloadManager.Request constructor throws, and the catch below shows
        // that as a toast.
        mApp.setPDFURL("");
        root1 = (LinearLayout) v.findViewById(R.id.root1);

        // The receiver hears completions of any download on the device, so it matches this
        // fragment's download itself through refid; onDestroyView removes it.
        getActivity().registerReceiver(onComplete,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        btnDwnldPdf = (Button)v.findViewById(R.id.btnDwnldPdf);
        // This must be set before execute, because doInBackground reads the type back through
        // getPdf.
        mApp.setPdf("MilkBillConToPDF");
        new AsyncMilkBill().execute();
        btnDwnldPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // On false the permission dialog is showing and nothing is downloaded on this
                    // tap.
                    if(readAndWriteExternalStorage(getActivity())){
                        download_Uri = Uri.parse(mApp.getPDFURL());

                        Toast.makeText(getActivity(), "Downloading file", Toast.LENGTH_LONG).show();

                        DownloadManager.Request request = new DownloadManager.Request(download_Uri);
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                                DownloadManager.Request.NETWORK_MOBILE);
                        request.setAllowedOverRoaming(false);
                        request.setTitle("Bill Pdf");
                        request.setDescription("Downloading Pdf");
                        request.setVisibleInDownloadsUi(true);
                        // Every bill is requested under the same name, bill.pdf, in the public
                        // Downloads folder.
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/bill.pdf");

                        // Kept in a field so onComplete can query this download later; a second
                        // tap replaces it, and only the newest id is then checked.
                        refid = downloadManager.enqueue(request);

                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(refid);

                        downloadManager =(DownloadManager)getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                        Cursor c = downloadManager.query(query);
                        if(c.moveToFirst()){
                            int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                            // Opened here only if already complete; onComplete opens it otherwise.
                            if(DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)){
                            String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            openFile(uriString);
                            NotificationCompat.Builder mBuilder =
                                    new NotificationCompat.Builder(getActivity())
                                            .setSmallIcon(R.mipmap.brireno_logo_new)
                                            .setContentTitle("Bill pdf")
                                            .setContentText("All Download completed")
                                            .setContentIntent(pendingIntent);
                            NotificationManager mNotifyMgr = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                            // Id 455 is shared with onComplete, so a newer notification replaces
                            // the earlier one instead of adding a second.
                            mNotifyMgr.notify(455, mBuilder.build());
                            }
                        }
                        c.close();
                    }
                } catch (Exception e){
                    Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });

        return v;
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(onComplete);
        super.onDestroyView();
    }

    private long refid;
    private DownloadManager downloadManager;
    /**
     * Set by openFile and used as the tap action of the completion notification; it stays null
     * until openFile succeeds.
     */
    PendingIntent pendingIntent;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                DownloadManager.Query query = new DownloadManager.Query();
                // Filtering by refid rather than the broadcast's id means any completion event
                // re-checks this fragment's own download.
                query.setFilterById(refid);
                downloadManager =(DownloadManager)getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                // Look up the status of the download enqueued by this fragment
                Cursor c = downloadManager.query(query);
                if(c.moveToFirst()){
                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    if(DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)){
                        String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        openFile(uriString);
                        NotificationCompat.Builder mBuilder =
                                new NotificationCompat.Builder(getActivity())
                                        .setSmallIcon(R.mipmap.brireno_logo_new)
                                        .setContentTitle("Bill pdf")
                                        .setContentText("All Download completed")
                                        .setContentIntent(pendingIntent);
                        NotificationManager mNotifyMgr = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                        mNotifyMgr.notify(455, mBuilder.build());
                    }
                }
                c.close();
            }
        }
    };

    protected void downloadPdf() {

        // The spinner is hidden here and dismissed in onPostExecute, so it covers only the server
        // call and not the viewer's own fetch.
        pd.hide();
        Context ctx = getActivity();
        // RemotePDFViewPager fetches the URL itself and reports back through onSuccess, onFailure
        // and onProgressUpdate on this fragment.
        remotePDFViewPager =
                new RemotePDFViewPager(ctx, getPdfUrl(), this);

        remotePDFViewPager.setId(R.id.pdfViewPager);
    }

    protected String getPdfUrl() {
        return mApp.getPDFURL();
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        // The fetch can finish after the user has left, and then there is no activity to show the
        // PDF in.
        if (getActivity() == null) return;
        adapter = new PDFPagerAdapter(getActivity(), FileUtil.extractFileNameFromURL(url));
        remotePDFViewPager.setAdapter(adapter);
        updateLayout();
    }

    public void updateLayout() {
        // Clears what the layout held before, so the viewer becomes the only child of root1.
        root1.removeAllViewsInLayout();

        root1.addView(remotePDFViewPager);
    }

    @Override
    public void onFailure(Exception e) {

    }

    @Override
    public void onProgressUpdate(int progress, int total) { }

    //android built in classes for reading files // pdf intent to open default pdf app on users phone if available
    private void openFile(String file) {
        try{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // DownloadManager reports a file URI for the local copy. Its path is wrapped by the
            // app's FileProvider so the viewer app can read it, which needs this authority to
            // match a provider declared for the app.
            Uri uri = FileProvider.getUriForFile(getActivity(),"com.brireno.Brireno.BrirenoTouch.provider",new File(Uri.parse(file).getPath()));
            intent.setDataAndType(uri, "application/pdf");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            getActivity().startActivity(intent);
            // The flags are changed only after the activity has started, so they affect just the
            // pending intent built next for the notification.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // FLAG_CANCEL_CURRENT drops any earlier pending intent with request code 0, so the
            // notification opens the latest file.
            pendingIntent = PendingIntent.getActivity(getActivity(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        catch(Exception e){
            // Reached when no app handles application/pdf or when FileProvider cannot map the
            // path; the downloaded file stays in Downloads either way.
            Toast.makeText(getActivity(),"No pdf viewing application detected. File saved in download folder",Toast.LENGTH_SHORT).show();
        }
    }

    class AsyncMilkBill extends AsyncTask<String, Void, Void>
    {
        String date1, date2;

        /**
         * The dates are read on the calling thread when the task is created, before execute.
         */
        public AsyncMilkBill(){
            date1 = mApp.getTdate();
            date2 = mApp.getFdate();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                GlobalClass mApp = ((GlobalClass) getActivity().getApplicationContext());

                // The URL used later is built from fixed parts and does not come from reply. A
                // failure here is only printed, and onPostExecute still tries the URL.
                reply = Webservices.getPdfBill(date1, date2, cod, mApp.getPdf());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (getActivity() == null) return;
            // For example, with a code of 12 the URL becomes URL_MAIN followed by
            // TempFiles/12milkbill.pdf.
            mApp.setPDFURL(mApp.getURL_MAIN()+"TempFiles/"+mApp.getCod()+"milkbill.pdf");

            downloadPdf();
            pd.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stored in the field so that downloadPdf and onPostExecute close this same dialog.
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
