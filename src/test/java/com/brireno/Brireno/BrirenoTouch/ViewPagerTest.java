/*
 * Checks that ActivityViewPager makes one page per image URI in its IMAGES extra and one indicator
 * child per page.
 */
package com.brireno.Brireno.BrirenoTouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ViewPagerTest extends AppTest {

    @Test
    public void imagesArePagesWithTheIndicatorBound() {
        // android.resource URIs name app resources by package and id. The logo repeats, so two
        // images give three pages.
        String logo = "android.resource://com.brireno.Brireno.BrirenoTouch/" + R.mipmap.brireno_logo_new;
        String menu = "android.resource://com.brireno.Brireno.BrirenoTouch/" + R.drawable.menu;
        String[] images = {logo, menu, logo};
        ActivityViewPager pager = Robolectric.buildActivity(ActivityViewPager.class, new Intent(RuntimeEnvironment.getApplication(),
                ActivityViewPager.class).putExtra("IMAGES", images)).setup().get();
        ViewPager pages = (ViewPager) pager.findViewById(R.id.vp);
        assertEquals(3, pages.getAdapter().getCount());
        assertNotNull(((ImageView) pages.getChildAt(0)).getDrawable());
        assertEquals(3, ((ViewGroup) pager.findViewById(R.id.indicator1)).getChildCount());
    }
}
