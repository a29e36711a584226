/*
 * Shows a list of entries fetched from a web service and opens ActivityInvoicePDF for the entry
 * the user taps. onCreateView inflates the list, registers the tap handler and starts an
 * AsyncTask. The task shows a spinner dialog in onPreExecute and stores the raw reply of
 * Webservices.GetCattleFeed in the reply field on a background thread. onPostExecute then parses
 * the reply's "catfeed" array into CattleFeed rows, binds them to the list, adds a footer and
 * closes the dialog. The task and the fragment share the reply, pd and arrayList fields, and tap
 * positions index straight into arrayList.
 */
package com.brireno.Brireno.BrirenoTouch;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brireno.Brireno.BrirenoTouch.Adapter.AdapterCattleFeed;
import com.brireno.Brireno.BrirenoTouch.GetSets.CattleFeed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragCattleFeed extends Fragment
{
    /**
     * Created in onPreExecute and dismissed at the end of onPostExecute, so it is shared across
     * the task's phases on the UI thread.
     */
    ProgressDialog pd;
    /**
     * Written on the background thread and read in onPostExecute; AsyncTask runs onPostExecute
     * after doInBackground returns, so the parse sees the stored reply.
     */
    String reply;
    ListView lvCattlefeed;
    /**
     * Rows in adapter order; the tap handler reads them by list position, so the order here must
     * match what the list shows.
     */
    ArrayList<CattleFeed> arrayList = new ArrayList<CattleFeed>();

    public FragCattleFeed() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.frag_cattle_feed,
                container, false);
        lvCattlefeed = (ListView) v.findViewById(R.id.lvCattlefeed);
        // The adapter is built from arrayList itself with no header views, so position 0 is
        // arrayList.get(0); tapping the third row passes the third entry's invno and dat.
        lvCattlefeed.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ActivityInvoicePDF.class);
                intent.putExtra("INVNO", arrayList.get(position)
                        .getInvno());
                intent.putExtra("INVDAT", arrayList.get(position)
                        .getDat());
                startActivity(intent);
            }
        });

        // pd is not assigned until the task's onPreExecute runs, which AsyncTask calls on this
        // thread before the background work.
        new AsynkCallWS().execute();
        return v;
    }

    private class AsynkCallWS extends AsyncTask<String, Void, Void> {
        /**
         * Field initializers run when the task is constructed in onCreateView, while the fragment
         * is attached, so getActivity() is non-null here.
         */
        GlobalClass mApp = (GlobalClass) getActivity()
                .getApplicationContext();
        String date = mApp.getDate();

        @Override
        protected Void doInBackground(String... params) {
            try {
                // On any exception the error is discarded and the reply field keeps its earlier
                // value, which onPostExecute then parses.
                reply =
                        Webservices.GetCattleFeed(
                                "cattlefeed",
                                mApp.getCod(), "1667");
            } catch (Exception e) {
                e.getMessage();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A screen left before the reply has nothing to fill.
            if (getActivity() == null) return;
            // A view built again fetches again, so the rows start over.
            arrayList = new ArrayList<CattleFeed>();
            // Declared outside the loop so that, once the loop ends, cattleFeed holds the last
            // entry, whose cls fills the footer.
            CattleFeed cattleFeed = null;
            try {
                // The reply must be a JSON object holding a "catfeed" array; a null reply, bad
                // JSON or a missing key jumps to the catch, so no adapter is set, but the dialog
                // is still dismissed.
                JSONObject objItem = new JSONObject(reply);
                JSONArray jsonArray = objItem.getJSONArray("catfeed");

                // An empty array sets no adapter or footer, and it also guarantees that cattleFeed
                // is non-null when the footer text is read below.
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject sObject = jsonArray.getJSONObject(i);
                        cattleFeed = new CattleFeed();
                        // getString throws if a key is absent and abandons the whole load: if
                        // entry 3 lacks "cls", entries 0 to 2 are already in arrayList, but no
                        // adapter is set.
                        cattleFeed.setDat(sObject.getString("dat"));
                        cattleFeed.setInvno(sObject.getString("invno"));
                        cattleFeed.setInvamt(sObject.getString("invamt"));
                        cattleFeed.setRecamt(sObject.getString("recamt"));
                        cattleFeed.setAmt(sObject.getString("amt"));
                        cattleFeed.setCls(sObject.getString("cls"));

                        arrayList.add(cattleFeed);

                    }

                    // The adapter is built only after the loop, so it receives the complete list
                    // in one step.
                    AdapterCattleFeed adapter = new AdapterCattleFeed(
                            getActivity(), arrayList);
                    lvCattlefeed.setAdapter(adapter);

                    // The footer layout is not part of the fragment's view, so it is inflated
                    // separately through the activity's inflater.
                    LayoutInflater inflater = (LayoutInflater) getActivity()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View footer = inflater.inflate(R.layout.footerlv, null,
                            false);
                    TextView txtTotamt = (TextView) footer
                            .findViewById(R.id.txtfooter_1);
                    lvCattlefeed.addFooterView(footer);

                    // The footer shows the closing balance of the last entry
                    txtTotamt.setText(cattleFeed.getCls());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // This sits outside the try so that the dialog also closes when parsing fails.
            pd.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog is bound to the activity, so the task must start while the fragment is
            // attached.
            pd = new ProgressDialog(getActivity());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            ColorDrawable colorDrawable = new ColorDrawable(
                    android.graphics.Color.WHITE);
            pd.getWindow().setBackgroundDrawable(colorDrawable);

            pd.getWindow().setGravity(Gravity.CENTER);
            // The custom TextView replaces the dialog's default title and carries the black
            // loading text on the white window.
            TextView tv = new TextView(getActivity());
            tv.setTextColor(android.graphics.Color.BLACK);
            tv.setTextSize(20);
            tv.setText("  Loading...");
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
