/*
 * Signs a user in with a mobile number and password. onCreate fills the number field from the
 * local database and wires the login button, which copies both inputs into fields and starts
 * AsynkCallWS. The task shows a spinner, calls the web service off the main thread, then parses
 * the JSON reply on the main thread. A row whose "username" is not "f" copies its fields into the
 * GlobalClass application object and opens HomeActivity. Any other reply leaves the user on this
 * form with no message.
 */
package com.brireno.Brireno.BrirenoTouch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginForm extends Activity {

   TextView user;
   EditText pass;
   /**
    * mobileNo and password are written on the main thread before execute() and read in
    * doInBackground; reply goes the other way, set in the background and parsed in onPostExecute.
    */
   String mobileNo,password,reply;
   ProgressDialog pd;
   Button btnlogin;
   private GoogleApiClient client;
   ImageView imgLogout;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.login_form);
      DatabaseHandler db = new DatabaseHandler(getApplicationContext());
      // The stored mobile number prefills the user field, so normally only the password is typed.
      String Mobno = db.getMobileNo();

      btnlogin = (Button) findViewById(R.id.cmdlogin);
      user = (TextView) findViewById(R.id.txtuser);
      pass = (EditText) findViewById(R.id.txtpass);
      user.setText(Mobno);

      TextView txt=(TextView)findViewById(R.id.textView9);
      TextView head=(TextView)findViewById(R.id.heade).findViewById(R.id.heading);

      btnlogin.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Keyboard.hideKeyboard(LoginForm.this);
            // The inputs are copied into fields here because the task reads mobileNo and password
            // instead of execute() arguments.
            mobileNo = user.getText().toString();
            password = pass.getText().toString();
            AsynkCallWS task = new AsynkCallWS();
            task.execute();
         }
      });

      imgLogout = (ImageView) findViewById(R.id.imgLogout);
      imgLogout.setVisibility(View.INVISIBLE);
      pass.requestFocus();
      Keyboard.showSoftKeyboard(LoginForm.this);
   }

   @Override
   protected void onDestroy() {
      // Dismissing here keeps the dialog window from outliving the activity if it is destroyed
      // while the task runs or after hide().
      if (pd != null) pd.dismiss();
      super.onDestroy();
   }

   private class AsynkCallWS extends AsyncTask<String, Void, Void> {
      @Override
      protected Void doInBackground(String... params) {
         reply = Webservices.GetUserPass(mobileNo,password,"verifyuserpassfarmer");
         return null;
      }

      @Override
      protected void onPostExecute(Void result) {
         pd.hide();
         // The cast needs the application object to be a GlobalClass; it sits outside the try, so
         // a mismatch is not caught.
         GlobalClass mApp = (GlobalClass)getApplicationContext();
         try {
            // A null or non-JSON reply, or a missing "usermast" array (optJSONArray then returns
            // null, so length() throws), lands in the catch; nothing is shown and the form stays
            // open.
            JSONArray jsonMainNode = new JSONObject(reply).optJSONArray("usermast");
            for (int i = 0; i < jsonMainNode.length(); i++) {
               JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
               // Each row passing this test starts HomeActivity, so the screen change depends on
               // at least one such row.
               if (!jsonChildNode.optString("username").equals("f")) {
                  mApp.setUsername(jsonChildNode.optString("name"));
                  mApp.setDept(jsonChildNode.optString("dept"));
                  mApp.setStat(jsonChildNode.optString("stat"));
                  mApp.setPurc(jsonChildNode.optString("purc"));
                  mApp.setInde(jsonChildNode.optString("inde"));
                  mApp.setCrus(jsonChildNode.optString("crus"));
                  mApp.setStea(jsonChildNode.optString("stea"));
                  mApp.setInout(jsonChildNode.optString("inout"));
                  mApp.setMiss(jsonChildNode.optString("miss"));

                  Intent intent = new Intent();
                  intent.setClass(getBaseContext(), HomeActivity.class);
                  startActivity(intent);
                  LoginForm.this.finish();
               }
            }
         } catch( Exception e){
            e.printStackTrace();
         }
      }

      @Override
      protected void onPreExecute() {
         super.onPreExecute();
         // A new dialog is made for each run and stored in pd so onPostExecute and onDestroy can
         // reach it.
         pd = new ProgressDialog(LoginForm.this);
         pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
         pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
         pd.getWindow().setGravity(Gravity.CENTER);
         TextView tv = new TextView(LoginForm.this);
         tv.setTextColor(Color.BLACK);
         tv.setTextSize(20);
         tv.setText("   Waiting...");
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
