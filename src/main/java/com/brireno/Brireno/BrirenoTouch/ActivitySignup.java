/*
 * Lets a user set a four-character password for the mobile number that the starting intent passes
 * under "KEY". The button checks that both password fields are four characters long and equal,
 * then runs AsynkSignup. AsynkSignup shows a spinner, sends the number, the password and
 * "setpassword" to Webservices.Signup off the UI thread, and opens HomeActivity when the trimmed
 * reply is "OK". onDestroy dismisses the dialog so it does not outlive the screen.
 */
package com.brireno.Brireno.BrirenoTouch;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class ActivitySignup extends AppCompatActivity {
    /**
     * Comes from the starting intent; it is shown in etmob and sent together with the password.
     */
    String mobileNo;
    TextView etmob;
    EditText etPass;
    Button btnSignup;
    EditText etConPass;
    ProgressDialog pd;
    String reply;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        Intent i = getIntent();
        mobileNo = i.getStringExtra("KEY");
        btnSignup = (Button) findViewById(R.id.btnSignup);
        etmob = (TextView) findViewById(R.id.etmob);
        etConPass = (EditText) findViewById(R.id.etConPass);
        etPass = (EditText) findViewById(R.id.etPass);
        etmob.setText(mobileNo);

        btnSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length test comes before the equality test, so "12" in both fields gets the
                // four-digit message. Any four characters pass, not only digits.
                if (etPass.getText().length() == 4 && etConPass.getText().length() == 4){
                if (etConPass.getText().toString().equals(etPass.getText().toString())) {
                    AsynkSignup task = new AsynkSignup();
                    task.execute();
                }else{
                    Toast.makeText(getApplicationContext(),"Password does not match",Toast.LENGTH_LONG).show();
                }}
                else {
                    Toast.makeText(getApplicationContext(),"Enter 4 digit  password",Toast.LENGTH_LONG).show();
                }
            }});
    }

    @Override
    protected void onDestroy() {
        if (pd != null) pd.dismiss();
        super.onDestroy();
    }

    private class AsynkSignup extends AsyncTask<String, Void, Void> {

        /**
         * A field initializer runs when the task is built in onClick on the UI thread, so the
         * password is read from the view before the background work starts.
         */
        String pass = etConPass.getText().toString();

        @Override
        protected void onPostExecute(Void result) {
            pd.hide();
            try {

                // Only "OK" opens HomeActivity; surrounding whitespace is ignored. A null reply
                // throws on trim, and the catch handles it, so nothing opens.
                if (reply.trim().equals("OK")) {
                startActivity(new Intent(ActivitySignup.this,HomeActivity.class));
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(String... params) {

            // The reply goes into the reply field, which onPostExecute reads after this returns.
            reply = Webservices.Signup(mobileNo,pass,"setpassword");
            return null;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog is made for each run and kept in pd so that onPostExecute and onDestroy
            // can reach it.
            pd = new ProgressDialog(ActivitySignup.this);
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            pd.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.WHITE));
            pd.getWindow().setGravity(Gravity.CENTER);

            TextView tv1 = new TextView(ActivitySignup.this);
            tv1.setTextColor(Color.BLACK);
            tv1.setTextSize(20);
            tv1.setText("   Waiting...");
            pd.setCustomTitle(tv1);
            pd.setIndeterminate(true);
            pd.show();
        }


    }
}
