package com.brireno.Brireno.BrirenoTouch;

import android.app.Activity;
import android.os.Bundle;

/**
 * Home screen: shows the FarmerFragButton menu in fragment_container. As the host of SearchInfo it
 * makes a picked farmer the current account.
 */
public class HomeActivity extends Activity implements SearchInfo.SearchItemSelected {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new FarmerFragButton(), "FarmerFragButton")
                    .commit();
        }
    }

    @Override
    public void SearchItemPicked(String id, String name) {
        GlobalClass globalClass = (GlobalClass) getApplicationContext();
        globalClass.setCod(id);
        globalClass.setUsername(name);
    }
}
