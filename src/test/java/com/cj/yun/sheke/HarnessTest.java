/*
 * A smoke test that builds a bare activity and applies the app theme. It then checks colorPrimary,
 * a color id seen through two R classes, a Material string and the emulated SDK level.
 */
package com.cj.yun.sheke;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.TypedValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The build's resources reach Robolectric: the app theme and the library resources come from the aapt apk. */
@RunWith(RobolectricTestRunner.class)
public class HarnessTest {

    @Test
    public void appThemeAndLibraryResourcesResolve() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        assertEquals(activity.getResources().getColor(R.color.color_DF1819), value.data);
        // The same id under both packages' R classes shows that the merged resources share one
        // table.
        assertEquals(R.color.color_DF1819, com.wondertek.cj_yun.R.color.color_DF1819);
        assertEquals("com.google.android.material.appbar.AppBarLayout$ScrollingViewBehavior",
                activity.getString(R.string.appbar_scrolling_view_behavior));
        // Pins Robolectric's emulated SDK at 35; a change of the configured SDK fails here.
        assertEquals(35, android.os.Build.VERSION.SDK_INT);
    }
}
