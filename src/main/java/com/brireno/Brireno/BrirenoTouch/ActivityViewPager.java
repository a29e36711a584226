package com.brireno.Brireno.BrirenoTouch;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import me.relex.circleindicator.CircleIndicator;

public class ActivityViewPager extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);

        // The "IMAGES" extra must hold a String array; any other type fails the cast.
        String[] arr = (String[])getIntent().getSerializableExtra("IMAGES");


        ViewPager mPager = (ViewPager) findViewById(R.id.vp);

        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator1);
    }
}
