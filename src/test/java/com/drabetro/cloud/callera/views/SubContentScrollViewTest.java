/*
 * Checks the ticker SubContentScrollView. setTexts adds one white, single-line TextView per text
 * and starts flipping. After 4.5 s of main-looper time the second child is shown. A later empty
 * list leaves the existing children in place rather than clearing them.
 */
package com.drabetro.cloud.callera.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/** The ticker of the "publictrends" card, created as its layout creates it. */
@RunWith(RobolectricTestRunner.class)
public class SubContentScrollViewTest {

    @Test
    public void theTextsFlipAndAnEmptyListKeepsThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SubContentScrollView ticker = new SubContentScrollView(activity, null);
        activity.setContentView(ticker);
        // A ViewFlipper advances only while its window is visible, so the window is reported as
        // shown before the texts are set.
        Feed.windowShown(activity);
        ticker.setTexts(Arrays.asList("Zhang donated 200", "Li donated 50"));
        assertEquals(2, ticker.getChildCount());
        TextView first = (TextView) ticker.getChildAt(0);
        assertEquals("Zhang donated 200", first.getText().toString());
        assertEquals(Color.WHITE, first.getCurrentTextColor());
        assertEquals(1, first.getMaxLines());
        assertTrue(ticker.isFlipping());

        // With two texts, 4.5 s of looper time moves the display from child 0 to child 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertEquals(1, ticker.getDisplayedChild());
        // An empty list is ignored: the two earlier children stay.
        ticker.setTexts(Collections.emptyList());
        assertEquals(2, ticker.getChildCount());
    }
}
