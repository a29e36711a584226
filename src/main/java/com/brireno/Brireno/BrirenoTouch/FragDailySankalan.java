/*
 * Shows two rows of figures for one chosen date, fetched from a web service. The date button
 * stores flag "1" on the application object and opens SelectDateFragment. The Show button blanks
 * every value field and starts a fresh AsyncTask. The task captures the date text when it is
 * built, calls Webservices.GetDailySankalan in the background and keeps the raw reply in the reply
 * field. onPostExecute parses the "milksumm" array and writes each entry, formatted to one
 * decimal, into row 1 or row 2 according to its shift. The pd and reply fields carry state from
 * onPreExecute and doInBackground into onPostExecute.
 */
package com.brireno.Brireno.BrirenoTouch;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragDailySankalan extends Fragment
{
    Activity activity;
    /**
     * Fields ending in 1 form the row for shift "1", and those ending in 2 form the row for every
     * other shift; C and B mark the two groups matching the own_cow_* and own_buf_* keys.
     */
    TextView datetext, txtCltr1, txtCltr2, txtCfat1, txtCfat2,
            txtCSnf1, txtCSnf2, txtBltr1, txtBltr2, txtBfat1, txtBfat2,
            txtBSnf1, txtBSnf2, txtCSour1, txtCSour2, txtBSour1, txtBSour2;
    DatabaseHandler db;
    GlobalClass globalClass;
    String Mobno;
    ProgressDialog pd;
    /**
     * Set on the background thread and parsed on the UI thread in onPostExecute, which AsyncTask
     * runs after doInBackground completes.
     */
    String reply;
    Button btnShow;
    ImageButton cmddatepick;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.activity = activity;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.frag_daily_sankalan, container,
                false);

        cmddatepick = (ImageButton) v.findViewById(R.id.cmddatepick);

        datetext = (TextView) v.findViewById(R.id.datetext);

        txtCltr1 = (TextView) v.findViewById(R.id.txtCltr1);
        txtCltr2 = (TextView) v.findViewById(R.id.txtCltr2);
        txtCfat1 = (TextView) v.findViewById(R.id.txtCfat1);
        txtCfat2 = (TextView) v.findViewById(R.id.txtCfat2);
        txtCSnf1 = (TextView) v.findViewById(R.id.txtCSnf1);
        txtCSnf2 = (TextView) v.findViewById(R.id.txtCSnf2);
        txtBltr1 = (TextView) v.findViewById(R.id.txtBltr1);
        txtBltr2 = (TextView) v.findViewById(R.id.txtBltr2);
        txtBfat1 = (TextView) v.findViewById(R.id.txtBfat1);
        txtBfat2 = (TextView) v.findViewById(R.id.txtBfat2);
        txtBSnf1 = (TextView) v.findViewById(R.id.txtBSnf1);
        txtBSnf2 = (TextView) v.findViewById(R.id.txtBSnf2);
        txtCSour1 = (TextView) v.findViewById(R.id.txtCSour1);
        txtBSour1 = (TextView) v.findViewById(R.id.txtBSour1);
        txtCSour2 = (TextView) v.findViewById(R.id.txtCSour2);
        txtBSour2 = (TextView) v.findViewById(R.id.txtBSour2);

        db = new DatabaseHandler(getActivity());
        globalClass = (GlobalClass) getActivity().getApplicationContext();

        btnShow = (Button) v.findViewById(R.id.btnShow);
        btnShow.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Clearing first matters because the sour fields are written only when their value
                // is non-empty, and a row is written only if a matching shift arrives. Without
                // this step, values from the previous date would stay on screen.
                clearTxt();
                // An AsyncTask instance can execute only once, so each click builds a new one,
                // which also captures the current date text.
                AsynkCallWS task = new AsynkCallWS();
                task.execute();
            }

        });
        cmddatepick.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                GlobalClass mApp = (GlobalClass) getActivity()
                        .getApplicationContext();
                // The flag is stored on the application object before the picker opens;
                // FragDateSankalan uses "2" for its second date field with the same picker class.
                mApp.setDateFlag("1");
                datetext.setText("");
                DialogFragment newFragment = new SelectDateFragment();
                newFragment.show(getFragmentManager(), "DatePicker");
            }
        });

        return v;
    }

    private class AsynkCallWS extends AsyncTask<String, Void, Void> {
        /**
         * Read when the task is constructed on the click, so the request uses the date shown at
         * that moment even if the text changes later.
         */
        String dat = datetext.getText().toString();

        @Override
        protected Void doInBackground(String... params) {

            // The raw reply is kept in the reply field for onPostExecute to parse.
            reply = Webservices.GetDailySankalan(dat,
                    globalClass.getCod(), "sankalan");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The task can finish after the fragment is detached; returning here writes to no
            // views.
            if (getActivity() == null) return;

            try {
                // A parse failure lands in the catch below, leaving the fields as clearTxt left
                // them, apart from any already written in this pass.
                JSONObject objItem = new JSONObject(reply);
                JSONArray jsonArray = objItem.getJSONArray("milksumm");

                // Each entry overwrites its row, so two entries with the same shift leave only the
                // later entry's values on screen.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject sObject = jsonArray.getJSONObject(i);

                    // Shift "1" fills the first row, any other shift the second
                    if (sObject.get("shift").equals("1"))
                    {
                        // "%.1f" rounds to one decimal, so "12.34" shows as "12.3", and it uses
                        // the default locale's decimal separator. A non-numeric string throws
                        // NumberFormatException, which ends the loop at the catch with the earlier
                        // fields already filled.
                        txtCltr1.setText(String
                                .format("%.1f",
                                        Double.parseDouble(sObject.getString("own_cow_qty"))));
                        txtCfat1.setText(String
                                .format("%.1f",
                                        Double.parseDouble(sObject.getString("own_cow_fat"))));
                        txtCSnf1.setText(String
                                .format("%.1f",
                                        Double.parseDouble(sObject.getString("own_cow_snf"))));
                        txtBltr1.setText(String
                                .format("%.1f",
                                        Double.parseDouble(sObject.getString("own_buf_qty"))));
                        // optString returns "" for an absent key, and Double.parseDouble("")
                        // throws, so a missing key still ends at the catch, only through
                        // parseDouble rather than getString.
                        txtBfat1.setText(String
                                .format("%.1f",
                                        Double.parseDouble(sObject.optString("own_buf_fat"))));
                        txtBSnf1.setText(String
                                .format("%.1f",
                                        Double.parseDouble(sObject.optString("own_buf_snf"))));
                        // An empty sour value skips its field, which stays blank from clearTxt;
                        // getString still throws if the key itself is absent.
                        if (!(sObject.getString("sour_buf_qty").equals("")))
                        {
                            txtBSour1.setText(String
                                    .format("%.1f",
                                            Double.parseDouble(sObject.optString("sour_buf_qty"))));
                        }
                        if (!(sObject.getString("sour_cow_qty").equals("")))
                        {
                            txtCSour1.setText(String
                                    .format("%.1f",
                                            Double.parseDouble(sObject.optString("sour_cow_qty"))));
                        }
                    }
                    else
                    {
                        // Any shift other than the string "1" arrives here. get returns the raw
                        // JSON value, so a shift sent as the number 1 is an Integer that does not
                        // equal "1" and fills this second row.
                        txtCltr2.setText(String
                                .format("%.1f",
                                        Double.parseDouble(sObject.getString("own_cow_qty"))));
                        txtCfat2.setText(String
                                .format("%.1f",
                                        Double.parseDouble(sObject.optString("own_cow_fat"))));
                        txtCSnf2.setText(String
                                .format("%.1f",
                                        Double.parseDouble(sObject.optString("own_cow_snf"))));
                        txtBltr2.setText(String
                                .format("%.1f",
                                        Double.parseDouble(sObject.optString("own_buf_qty"))));
                        txtBfat2.setText(String
                                .format("%.1f",
                                        Double.parseDouble(sObject.getString("own_buf_fat"))));
                        txtBSnf2.setText(String
                                .format("%.1f",
                                        Double.parseDouble(sObject.optString("own_buf_snf"))));
                        if (!(sObject.getString("sour_buf_qty").equals("")))
                        {
                            txtBSour2.setText(String
                                    .format("%.1f",
                                            Double.parseDouble(sObject.optString("sour_buf_qty"))));
                        }
                        if (!(sObject.getString("sour_cow_qty").equals("")))
                        {
                            txtCSour2.setText(String
                                    .format("%.1f",
                                            Double.parseDouble(sObject.optString("sour_cow_qty"))));
                        }
                    }
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            // Runs after both success and a caught failure, so the dialog closes either way.
            pd.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh dialog is created for each run and replaces the pd field, which
            // onPostExecute dismisses.
            pd = new ProgressDialog(getActivity());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            ColorDrawable colorDrawable = new ColorDrawable(
                    android.graphics.Color.WHITE);
            pd.getWindow().setBackgroundDrawable(colorDrawable);
            pd.getWindow().setGravity(Gravity.CENTER);
            TextView tv = new TextView(getActivity());
            tv.setTextColor(android.graphics.Color.BLACK);
            tv.setTextSize(20);
            tv.setText("   Waiting...");
            pd.setCustomTitle(tv);
            pd.setIndeterminate(true);
            pd.show();
        }

        /**
         * doInBackground never calls publishProgress, so this is not reached.
         */
        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Blanks the 16 value fields but not datetext, so the chosen date survives between fetches.
     */
    private void clearTxt()
    {
        txtCltr1.setText("");
        txtCfat1.setText("");
        txtCSnf1.setText("");
        txtBltr1.setText("");
        txtBfat1.setText("");
        txtBSnf1.setText("");
        txtCltr2.setText("");
        txtCfat2.setText("");
        txtCSnf2.setText("");
        txtBltr2.setText("");
        txtBfat2.setText("");
        txtBSnf2.setText("");
        txtBSour2.setText("");
        txtBSour1.setText("");
        txtCSour1.setText("");
        txtCSour2.setText("");
    }
}
