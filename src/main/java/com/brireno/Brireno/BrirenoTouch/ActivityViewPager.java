/*
 * Shows a swipeable gallery of images whose URI strings arrive as a String array extra named
 * "IMAGES". The anonymous PagerAdapter creates one ImageView per page from the URI at that
 * position, adds it to the container, and removes it when the pager drops the page. A
 * CircleIndicator bound to the same pager marks the current page.
 */
package com.brireno.Brireno.BrirenoTouch;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import me.relex.circleindicator.CircleIndicator;

public class ActivityViewPager extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);

        String[] arr = (String[])getIntent().getSerializableExtra("IMAGES");


        ViewPager mPager = (ViewPager) findViewById(R.id.vp);
        // One ImageView page per image URI.
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return arr.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check matches each page to its view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ActivityViewPager.this);
                image.setImageURI(Uri.parse(arr[position]));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator1);
        indicator.setViewPager(mPager);
    }
}
