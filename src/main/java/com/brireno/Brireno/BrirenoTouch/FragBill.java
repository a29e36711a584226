/*
 * Shows a milk-bill summary for the current account between two chosen dates. Each date button
 * sets a date flag of "1" or "2" in GlobalClass, blanks its text view and opens
 * SelectDateFragment. Show clears the previous figures and runs AsynkCallWS, which sends both
 * dates and the account code to Webservices.getmilkBill off the UI thread, then fills the
 * quantity, amount, deduction, net and total fields from each entry of the "milksumm" array. Show
 * More keeps both dates in GlobalClass and opens ActivityDailySankalan with KEY set to
 * "DETAILBILL".
 */
package com.brireno.Brireno.BrirenoTouch;

import android.app.DialogFragment;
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragBill extends Fragment {
    /**
     * clearTxt blanks the eight result fields here before each request; the two date fields are
     * left alone.
     */
    TextView datetext, datetexto, txtCLit, txtBLit, txtCBill, txtBBill, txtTotLit, txtTotBill, txtTotDed, txtNivDey;
    ImageButton cmddatepick, cmddatepick1;
    Button btnShowwMore;
    Button btnShow;
    ProgressDialog pd;
    String reply;
    /**
     * Read from GlobalClass once, when the view is created; a later change to the code there is
     * not seen until the view is recreated.
     */
    String cod;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.frag_bill,container,false);
        txtCLit = (TextView) root.findViewById(R.id.txtCLit);
        txtBLit = (TextView) root.findViewById(R.id.txtBLit);
        cmddatepick = (ImageButton) root.findViewById(R.id.cmddatepick);
        txtCBill = (TextView) root.findViewById(R.id.txtCBill);
        txtBBill = (TextView) root.findViewById(R.id.txtBBill);
        txtTotLit = (TextView) root.findViewById(R.id.txtTotLit);
        txtTotBill = (TextView) root.findViewById(R.id.txtTotBill);
        txtTotDed = (TextView) root.findViewById(R.id.txtTotDed);
        txtNivDey = (TextView) root.findViewById(R.id.txtNivDey);
        datetext = (TextView) root.findViewById(R.id.datetext);
        cmddatepick1 = (ImageButton) root.findViewById(R.id.cmddatepickto);
        datetexto = (TextView) root.findViewById(R.id.datetextto);
        btnShow = (Button) root.findViewById(R.id.btnShow);
        btnShowwMore = (Button) root.findViewById(R.id.btnShowwMore);

        // The application object, which is the same instance for every screen; the account code
        // and both dates pass through it.
        final GlobalClass mApp = (GlobalClass) getActivity().getApplicationContext();


        btnShowwMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dates go to the application object rather than into the intent; only the
                // "DETAILBILL" key rides in the intent.
                mApp.setTdate(datetext.getText().toString());
                mApp.setFdate(datetexto.getText().toString());

                Intent intent = new Intent();
                intent.putExtra("KEY", "DETAILBILL");
                intent.setClass(getActivity(), ActivityDailySankalan.class);
                startActivity(intent);
            }
        });

        cod = mApp.getCod();
        btnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Old figures are blanked first, so a failed reply or an "f" shift leaves the
                // fields empty instead of showing the previous period.
                clearTxt();

                AsynkCallWS task = new AsynkCallWS();
                task.execute();

            }
        });


        cmddatepick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((GlobalClass) getActivity().getApplicationContext())
                        .setDateFlag("1");
                datetext.setText("");
                DialogFragment newFragment = new SelectDateFragment();
                newFragment.show(getFragmentManager(), "DatePicker");
            }
        });


        cmddatepick1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((GlobalClass) getActivity().getApplicationContext())
                        .setDateFlag("2");
                datetexto.setText("");
                DialogFragment newFragment = new SelectDateFragment();
                newFragment.show(getFragmentManager(), "DatePicker");
            }
        });

        return root;
    }

    private class AsynkCallWS extends AsyncTask<String, Void, Void> {
        /**
         * Captured when the task is built in onClick on the UI thread, so the background thread
         * never reads the views.
         */
        String date1 = datetext.getText().toString();
        String date2 = datetexto.getText().toString();

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(Void result) {
            // When the fragment is detached, nothing is written and the method returns before
            // reaching the dismiss.
            if (getActivity() == null) return;


            try {
                JSONObject jsonResponse = new JSONObject(reply);
                // getJSONArray throws when "milksumm" is missing, so nothing is written. The
                // dialog is still closed after the catch.
                JSONArray jsonMainNode = jsonResponse.getJSONArray("milksumm");

                // Each entry writes to the same fields, so when there are several entries, the
                // last one that parses is what stays on screen.
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject json_data = jsonMainNode.getJSONObject(i);

                    String strShift = json_data.get("shift").toString();

                    // A shift value of "f" shows a toast and writes no figures for that entry.
                    if(strShift.equals("f")){
                        Toast.makeText(getActivity(),"बिल कालावधी चुकीचे आहे",Toast.LENGTH_LONG).show();
                    }
                    else
                    {

                        // getString throws for a missing key and parseDouble throws for
                        // non-numeric text. Either failure stops the loop, and fields already set
                        // keep their values.
                        double cqty = Double.parseDouble(json_data.getString("tot_cqty"));
                        // Quantities show one decimal and amounts two. String.format uses the
                        // default locale, so the decimal separator can be a comma.
                        txtCLit.setText(String.format("%.1f", cqty));
                        double bqty = Double.parseDouble(json_data.getString("tot_bqty"));
                        txtBLit.setText(String.format("%.1f", bqty));
                        double ctot = Double.parseDouble(json_data.getString("tot_camt"));
                        txtCBill.setText(String.format("%.2f", ctot));
                        double btot = Double.parseDouble(json_data.getString("tot_bamt"));
                        txtBBill.setText(String.format("%.2f", btot));

                        double totded = Double.parseDouble(json_data.getString("tot_ded"));
                        txtTotDed.setText(String.format("%.2f", totded));
                        // A missing tot_net gives an empty string here, and parseDouble then
                        // throws into the catch below.
                        double totdey = Double.parseDouble(json_data.optString("tot_net"));
                        txtNivDey.setText(String.format("%.2f", totdey));
                        // Totals are summed from the values in the reply, not from the rounded
                        // text on screen. For example, 10.25 and 5.25 litres total 15.50.
                        double totblltrs = cqty + bqty;
                        double totbill = ctot + btot;
                        txtTotLit.setText(String.format("%.2f", totblltrs));
                        txtTotBill.setText(String.format("%.2f", totbill));


                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Reached both after success and after a caught failure, so the spinner closes either
            // way.
            pd.dismiss();
        }


        @Override
        protected Void doInBackground(String... params) {

            reply = Webservices.getmilkBill(date1, date2, cod, "milkbill");

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is built on the host activity, since it needs an activity window.
            pd = new ProgressDialog(getActivity());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            pd.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.WHITE));
            pd.getWindow().setGravity(Gravity.CENTER);

            TextView tv1 = new TextView(getActivity());
            tv1.setTextColor(Color.BLACK);
            tv1.setTextSize(20);
            tv1.setText("   Waiting...");
            pd.setCustomTitle(tv1);
            pd.setIndeterminate(true);
            pd.show();
        }
    }

    /**
     * Clears only the eight result fields; the two dates stay, so the same range can be requested
     * again.
     */
    private void clearTxt(){
        txtCLit.setText("");
        txtBLit.setText("");
        txtCBill.setText("");
        txtBBill.setText("");
        txtTotLit.setText("");
        txtTotBill.setText("");
        txtTotDed.setText("");
        txtNivDey.setText("");
    }
}
