package com.brireno.Brireno.BrirenoTouch;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ViewPagerTest extends AppTest {

    @Test
    public void imagesArePagesWithTheIndicatorBound() {
        String[] images = {"file:///sdcard/a.png", "file:///sdcard/b.png", "file:///sdcard/c.png"};
        ActivityViewPager pager = Robolectric.buildActivity(ActivityViewPager.class, new Intent(RuntimeEnvironment.getApplication(),
                ActivityViewPager.class).putExtra("IMAGES", images)).setup().get();
        assertEquals(3, ((ViewPager) pager.findViewById(R.id.vp)).getAdapter().getCount());
        assertEquals(3, ((ViewGroup) pager.findViewById(R.id.indicator1)).getChildCount());
    }
}
