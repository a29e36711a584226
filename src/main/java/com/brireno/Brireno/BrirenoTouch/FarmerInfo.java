/*
 * Fragment that inflates farmer_info; its back button puts a new FarmerFragButton in place of
 * whatever fragment currently fills fragment_container.
 */
package com.brireno.Brireno.BrirenoTouch;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class FarmerInfo extends Fragment {
    TextView tv14;
    Button bt;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View root =  inflater.inflate(R.layout.farmer_info,container,false);
        tv14 = (TextView)root.findViewById(R.id.textView14);
        bt = (Button)root.findViewById(R.id.cmdback);
        bt.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                FragmentManager mgr = getFragmentManager();
                FragmentTransaction ft = mgr.beginTransaction();
                Fragment currentFragment = mgr.findFragmentById(R.id.fragment_container);
                // The remove and the replace are queued in one transaction, so both take effect
                // together when it commits.
                ft.remove(currentFragment);

                Fragment f = new FarmerFragButton();
                ft.replace(R.id.fragment_container, f);
                // commit schedules the transaction to run on the main thread; it does not run at
                // once.
                ft.commit();
            }
        });

        return root;
    }
}
