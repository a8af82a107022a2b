package com.drabetro.cloud.callera.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GYHomeStickyViewTest {

    private final List<String> heard = new ArrayList<>();
    private GYHomeStickyView sticky;
    /** The largest move of the panel from one frame to the next. */
    private int largestStep;

    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        sticky.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        sticky.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        sticky.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
        sticky.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, toY, 0));
        frames(600);
    }

    /** Robolectric draws nothing: the display's frames, which run the panel's computeScroll. */
    private void frames(int millis) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        for (int t = 0; t < millis; t += 16) {
            int before = basementTop();
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            sticky.getRootView().draw(canvas);
            largestStep = Math.max(largestStep, Math.abs(basementTop() - before));
        }
    }

    private int basementTop() {
        return ((LinearLayout.LayoutParams) sticky.getBasementLayout().getLayoutParams()).topMargin;
    }

    @Test
    public void pullingTheNewsDownRefreshesOrRevealsTheFirstFloorAndPushingUpHidesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as fragment_gy_home holds it: the first floor, then the panel of the news list
        sticky = new GYHomeStickyView(activity, null);
        TextView floor = new TextView(activity);
        floor.setText("first floor");
        sticky.addView(floor);
        FrameLayout news = new FrameLayout(activity);
        sticky.addView(news);
        activity.setContentView(sticky, new ViewGroup.LayoutParams(-1, -1));
        // as CalleraHomeFragment.afterViewInit
        sticky.init();
        sticky.setOnInertScrollListener(new GYHomeStickyView.InertScrollListener() {
            @Override
            public void onThresholdReached() {
                heard.add("refresh");
            }

            @Override
            public void onScrollAnimate(boolean isExpanding, int duration) {
                heard.add(isExpanding ? "open" : "close");
            }

            @Override
            public void onDrag(float dragOffset) {
            }
        });
        frames(2500);
        // the intro peeks and leaves the first floor shown
        assertTrue(sticky.isAtTop());
        assertEquals(0, basementTop());
        int header = activity.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_151DP);
        int collapsed = -sticky.getHeight() - header;

        largestStep = 0;
        drag(sticky.getHeight() - 10, 10);
        assertEquals(collapsed, basementTop());
        // it slides all the way, with no jump at the end
        assertTrue(largestStep < header / 2);
        assertFalse(sticky.isAtTop());

        // a pull under half the header springs back; past half it shows the header and refreshes
        drag(50, 50 + header * 0.3f / 0.4f);
        assertEquals(collapsed, basementTop());
        assertFalse(heard.contains("refresh"));
        drag(50, 50 + header * 0.6f / 0.4f);
        assertEquals(collapsed + header / 2, basementTop(), 1);
        assertTrue(heard.contains("refresh"));
        // the refreshed list collapses the header
        sticky.resetToCollapsed();
        frames(600);
        assertEquals(collapsed, basementTop());

        // a long pull reveals the first floor
        drag(50, 50 + header * 0.9f / 0.4f);
        assertEquals(0, basementTop());
        assertTrue(sticky.isAtTop());
        assertEquals("open", heard.get(heard.size() - 1));
    }
}
