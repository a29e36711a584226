/*
 * Verifies a mobile number with a one-time code sent by SMS. The OTP button asks for SMS
 * permissions and runs AsyncSendOTP, which asks the server to send a code and shows a toast for
 * the known replies. While the activity lives, SMSListener is bound, so an incoming code fills the
 * OTP field. The OK button runs AsyncCheckOTP with the number and code. On an "OK" reply the
 * number is stored in the local database and ActivitySignup opens. Both tasks share the mobileNo,
 * reply and pd fields, which are set on the main thread and read in the background.
 */
package com.brireno.Brireno.BrirenoTouch;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class RegisterForm  extends  Activity{

    TextView tvmob,tvotp;
    String mobileNo,otp;
    String reply;
    ProgressDialog pd;
    /**
     * Request code passed to ActivityCompat.requestPermissions for the SMS permission request.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_form);
        Button btotp = (Button) findViewById(R.id.cmdotp);
        Button btok = (Button) findViewById(R.id.cmdok);
        tvmob = (TextView) findViewById(R.id.txtmobno);
        tvotp = (TextView) findViewById(R.id.txtotp);
        // A received SMS code is written into the OTP field.
        SMSListener.bindListener(new Common.OTPListener() {
            @Override
            public void onOTPReceived(String otp) {
                tvotp.setText(otp);
            }
        });
        tvmob.requestFocus();
        Keyboard.showSoftKeyboard(RegisterForm.this);

        btok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileNo = tvmob.getText().toString();
                // Values are captured into fields at click time; AsyncCheckOTP reads these, not
                // the views.
                otp = tvotp.getText().toString();
                AsyncCheckOTP task = new AsyncCheckOTP();
                task.execute();
            }
        });

        btotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission request is asynchronous and its result is not awaited, so the
                // send task starts even while permissions are still pending or were denied.
                checkAndRequestPermissions();
                Keyboard.hideKeyboard(RegisterForm.this);
                mobileNo = tvmob.getText().toString();
                AsyncSendOTP task = new AsyncSendOTP();
                task.execute();
            }
        });
    }
    @Override
    protected void onDestroy() {
        SMSListener.unbindListener();
        if (pd != null) pd.dismiss();
        super.onDestroy();
    }

    /**
     * Checks RECEIVE_SMS, READ_SMS and SEND_SMS and asks only for the missing ones in a single
     * system dialog. It returns true when all three are already granted and false when a request
     * was made. For example, with only SEND_SMS granted it requests RECEIVE_SMS and READ_SMS and
     * returns false.
     */
    private  boolean checkAndRequestPermissions() {
        int permissionSendMessage = ContextCompat.checkSelfPermission(this,
                Manifest.permission.SEND_SMS);
        int receiveSMS = ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS);
        int readSMS = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (receiveSMS != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECEIVE_SMS);
        }
        if (readSMS != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_SMS);
        }
        if (permissionSendMessage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.SEND_SMS);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // toArray with a sized array returns a String[] holding exactly the missing
            // permissions, in the order they were checked.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray
                    (new String[listPermissionsNeeded.size()]),REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    private class AsyncCheckOTP extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            reply = Webservices.GetCheckOTP(mobileNo,otp,"CheckOTP");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // hide() keeps the dialog object; onDestroy dismisses it later.
            pd.hide();
            try {
                // Only an exact "OK" after trimming counts as success. Any other reply leaves the
                // form unchanged with no message, and a null reply throws into the catch.
                if (reply.trim().equals("OK")) {
                    DatabaseHandler db = new DatabaseHandler(getApplicationContext());
                    Toast toast = Toast.makeText(getBaseContext(), "Welcome to Farmlink App ", Toast.LENGTH_LONG);
                    toast.show();
                    // The number stored is mobileNo, captured when the button was clicked.
                    db.insertLabel(mobileNo);
                    Intent intent = new Intent();
                    // KEY re-reads the field, so it can differ from mobileNo if the number was
                    // edited while the call ran.
                    intent.putExtra("KEY",tvmob.getText().toString());
                    intent.setClass(getApplicationContext(), ActivitySignup.class);
                    startActivity(intent);
                    // Finishing removes the form from the back stack, so Back from signup does not
                    // return here.
                    RegisterForm.this.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(RegisterForm.this);
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            pd.getWindow().setGravity(Gravity.CENTER);
            TextView tv = new TextView(RegisterForm.this);
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(20);
            tv.setText("   Waiting...");
            pd.setCustomTitle(tv);
            pd.setIndeterminate(true);
            pd.show();
        }

    }

    private class AsyncSendOTP extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            reply = Webservices.GetSendOTP(mobileNo, "SendOTP");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            pd.hide();
            try {
                // Each of the three known server replies maps to its own toast; any other text
                // shows nothing.
                if (reply.trim().equals("OK")) {
                    Toast toast = Toast.makeText(getBaseContext(), "ओ टी पी पाठवला आहे ", Toast.LENGTH_LONG);
                    toast.show();
                } else if (reply.trim().equals("This Mobile No. Is not registered")) {
                    Toast toast = Toast.makeText(getBaseContext(), "मोबाईल नंमबर आमच्या इथे नोंद नाही आहे", Toast.LENGTH_LONG);
                    toast.show();
                }else if (reply.trim().equals("Invalid Mobile No., Mobile No. should be 10 digits")) {
                    Toast toast = Toast.makeText(getBaseContext(), "मोबाईल नंमबर चुकीचा आहे", Toast.LENGTH_LONG);
                    toast.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each send or check run replaces pd with a fresh dialog, so only the latest one is
            // held.
            pd = new ProgressDialog(RegisterForm.this);
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            pd.getWindow().setGravity(Gravity.CENTER);
            TextView tv = new TextView(RegisterForm.this);
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(20);
            tv.setText("   Waiting...");
            pd.setCustomTitle(tv);
            pd.setIndeterminate(true);
            pd.show();
        }
    }
}
