/*
 * Acts as a launch screen. Unless it is started with EXIT true, it checks for an active network
 * and, if there is one, waits 3500 ms on a Timer before opening RegisterForm when the stored
 * mobile number is empty, or LoginForm otherwise. Without a network it shows a toast, finishes,
 * and moves the task to the background.
 */
package com.brireno.Brireno.BrirenoTouch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class AdvForm extends Activity  {

    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adv_form);
        // Started by the exit dialog's YES: close at once instead of running the splash again.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
            return;
        }

        ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A connection that is still being set up counts as connected.
        boolean isConnected = activeNetwork != null
                && activeNetwork.isConnectedOrConnecting();

        if (isConnected ) {

            timer = new Timer();
            // run executes on the Timer's own background thread, not the UI thread, and
            // startActivity and finish are called from there.
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    if(new DatabaseHandler(getApplicationContext()).getMobileNo().equals("")){
                        startActivity(new Intent(AdvForm.this, RegisterForm.class));
                        finish();
                    }else {
                        startActivity(new Intent(AdvForm.this, LoginForm.class));
                        finish();
                    }


                }
            }, 3500);
        } else {
            Toast.makeText(getApplicationContext(),"No Internet Connection",Toast.LENGTH_LONG).show();
            finish();
            // Sends the whole task to the background after this activity finishes.
            moveTaskToBack(true);
        }

    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early stops the pending check and ends the timer's thread.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

}
