/*
 * Tests two slide widgets built directly in an activity. The politics slide is shown only while it
 * holds slides, and binding an empty list hides it again. The bar indicator measures one bar per
 * page. At `dp` pixels per unit (the density cast to int), three pages give 3·20 + 2·5 = 70 units
 * wide and 2 units high.
 */
package com.drabetro.cloud.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.cjy.view.SlideRectIndicator;
import com.drabetro.cloud.entities.SlideNewsEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The slide parts that a host builds itself: the still politics slide and the bar indicator. */
@RunWith(RobolectricTestRunner.class)
public class SlideWidgetsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void thePoliticsSlideShowsOnlyWithSlides() {
        PoliticanSlideView view = new PoliticanSlideView(activity);
        activity.setContentView(view);
        // Before anything is bound, the view is not shown.
        assertFalse(view.isShown());
        SlideNewsEntity slides = JSON.parseObject("{lists:[{title:'A',thumb:'http://pic/1.png'},{title:'B'}]}", SlideNewsEntity.class);
        view.bindSlide(slides);
        assertTrue(view.isShown());
        assertTrue(view.hasSlides());
        view.bindSlide(JSON.parseObject("{lists:[]}", SlideNewsEntity.class));
        assertFalse(view.isShown());
    }

    @Test
    public void theBarIndicatorIsOneBarAPage() {
        SlideRectIndicator indicator = new SlideRectIndicator(activity, null);
        int dp = (int) activity.getResources().getDisplayMetrics().density;
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Three pages with page 1 current; the measured size depends only on the page count.
        indicator.setState(3, 1);
        indicator.measure(unspecified, unspecified);
        assertEquals(3 * 20 * dp + 2 * 5 * dp, indicator.getMeasuredWidth());
        assertEquals(2 * dp, indicator.getMeasuredHeight());
    }
}
