/*
 * Lists the accounts linked to the stored mobile number and lets the user pick one. onCreateView
 * reads the number from DatabaseHandler and starts AsynkCallWS, which fetches "NamesByMobile" in
 * the background, parses the "custmobile" array into User objects and hands them to a
 * ListViewSerAdaptor. Tapping a row copies that user's code, name and village into the
 * application-wide GlobalClass, starts Active for the code, and opens HomeActivity. Both tasks
 * share the pd and reply fields, and the host activity is finished whenever this fragment pauses.
 */
package com.brireno.Brireno.BrirenoTouch;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brireno.Brireno.BrirenoTouch.GetSets.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FarmerMenu extends Fragment {
    /**
     * Set in onAttach, which runs before onCreateView. It serves as the context for the dialogs
     * and the adapter.
     */
    Activity activity;
    /**
     * Replaced by a new list on each AsynkCallWS completion; row positions index into it.
     */
    private ArrayList<User> list;
    ListView lview;
    ProgressDialog pd;
    GlobalClass globalClass;
    String Mobno;
    ProgressBar pg;
    /**
     * Holds the last raw reply; written on background threads and parsed only by
     * AsynkCallWS.onPostExecute.
     */
    String reply;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.farmer_menu,container,false);
        lview = (ListView) root.findViewById(R.id.hel);

        DatabaseHandler db = new DatabaseHandler(getActivity().getApplicationContext());
        Mobno = db.getMobileNo();
        globalClass = (GlobalClass) getActivity().getApplicationContext();

        // The fetch starts before the click listener is set; rows appear only once onPostExecute
        // sets the adapter.
        AsynkCallWS task = new AsynkCallWS();
        task.execute();

        lview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // position indexes list as handed to the adapter. The tapped account becomes the
                // current one; Active runs on its own, and HomeActivity starts at once without
                // waiting for its reply.
                globalClass.setCod(list.get(position).getCode());
                globalClass.setUsername(list.get(position).getMname());
                globalClass.setVillage(list.get(position).getVillage());
                new Active().execute( list.get(position).getCode());
                Intent in = new Intent();
                in.setClass(getActivity(),HomeActivity.class);
                startActivity(in);


            }
        });

        return root;
    }
    @Override
    public void onPause() {
        super.onPause();
        // Opening HomeActivity from a row pauses this fragment, which finishes the host activity,
        // so Back from HomeActivity does not return to this list.
        activity.finish();
    }

    @Override
    public void onDestroy() {
        // The dialog of a task still running is released with the finished activity.
        if (pd != null) pd.dismiss();
        super.onDestroy();
    }

    /**
     * Active's reply is written to the same reply field that AsynkCallWS parses. Its onPostExecute
     * only closes the dialog.
     */
    private class Active extends AsyncTask<String, Void, Void> {

        @Override
        protected void onProgressUpdate(Void... values) {
        }
        @Override
        protected void onPostExecute(Void result) {
            // Once the host has been finished and this fragment detached, getActivity is null and
            // the dismiss is skipped; onDestroy has already dismissed pd by then.
            if (getActivity() == null) return;
            pd.dismiss();



        }

        @Override
        protected Void doInBackground(String... params) {

            // params[0] is the account code passed in from the row click.
            reply = Webservices.ActiveAcc(params[0],"androidactive");
            return null;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is built on the host activity, because it needs an activity window.
            pd = new ProgressDialog(activity);
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            pd.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.WHITE));
            pd.getWindow().setGravity(Gravity.CENTER);

            TextView tv1 = new TextView(activity);
            tv1.setTextColor(Color.BLACK);
            tv1.setTextSize(20);
            tv1.setText("   Waiting...");
            pd.setCustomTitle(tv1);
            pd.setIndeterminate(true);
            pd.show();
        }


    }


    private class AsynkCallWS extends AsyncTask<String, Void, Void> {

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(Void result) {
            if (getActivity() == null) return;
            // A fresh list is built on every run. If parsing fails partway, the rows added before
            // the failure are still shown.
            list = new ArrayList<User>();
            try {
                JSONObject jsonResponse = new JSONObject(reply);
                // optJSONArray gives null when the key is missing or is not an array; the length
                // call then throws, and the catch leaves the list empty.
                JSONArray jsonMainNode = jsonResponse.optJSONArray("custmobile");
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

                    // optString yields an empty string for a missing field, so a row can show
                    // blank values.
                    String cod = jsonChildNode.optString("code");
                    String mname = jsonChildNode.optString("mname");
                    String vill = jsonChildNode.optString("village");

                    User user = new User();
                    user.setCode(cod);
                    user.setMname(mname);
                    user.setVillage(vill);

                    list.add(user);

                }
            }catch(Exception e){
                e.printStackTrace();
            }
            ListViewSerAdaptor adapter = new ListViewSerAdaptor(activity,list);

            lview.setAdapter(adapter);
            // Dismissed after the adapter is set, whether or not parsing succeeded.
            pd.dismiss();

        }


        @Override
        protected Void doInBackground(String... params) {

            // The reply is stored in the reply field and parsed on the UI thread in onPostExecute.
            reply = Webservices.GetNameByMobileno(Mobno,"NamesByMobile");
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(activity);
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            pd.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.WHITE));
            pd.getWindow().setGravity(Gravity.CENTER);

            TextView tv1 = new TextView(activity);
            tv1.setTextColor(Color.BLACK);
            tv1.setTextSize(20);
            tv1.setText("   Waiting...");
            pd.setCustomTitle(tv1);
            pd.setIndeterminate(true);
            pd.show();
        }
    }

}
