/*
 * Checks that StarGroupView moves its children once startRotation is called, and that calling it
 * twice does not make the ring turn faster than calling it once. Two rings of the same size and
 * child count are stacked in one LinearLayout. Their first child's left edge is then compared
 * after the same stretch of main-looper time.
 */
package com.drabetro.cloud.callera.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StarGroupViewTest {

    /**
     * Builds a 300 by 200 group with three plain child views, made with null attributes, and adds
     * it to the given parent.
     */
    private static StarGroupView ring(LinearLayout parent) {
        StarGroupView group = new StarGroupView(parent.getContext(), null);
        for (int i = 0; i < 3; i++) {
            group.addView(new View(parent.getContext()));
        }
        parent.addView(group, new LinearLayout.LayoutParams(300, 200));
        return group;
    }

    @Test
    public void theRingTurnsAtOneSpeedHoweverOftenItIsStarted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(screen);
        StarGroupView once = ring(screen);
        StarGroupView twice = ring(screen);
        once.startRotation();
        twice.startRotation();
        twice.startRotation();
        // The first 50 ms lets layout and the first frames run before the baseline position is
        // read.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        int start = once.getChildAt(0).getLeft();

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotEquals(start, once.getChildAt(0).getLeft());
        // Equal left edges after the same second mean the repeated start did not stack a second
        // rotation onto the first.
        assertEquals(once.getChildAt(0).getLeft(), twice.getChildAt(0).getLeft());
    }
}
