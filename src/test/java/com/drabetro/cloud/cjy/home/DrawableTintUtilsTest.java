/*
 * Checks DrawableTintUtils' Kotlin companion functions: tintWithColor tints and returns the
 * drawable it was given, and a missing drawable or colour list yields null.
 */
package com.drabetro.cloud.cjy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawableTintUtilsTest {

    /** A drawable that remembers its tint. */
    static class TintRecordingDrawable extends ColorDrawable {
        ColorStateList tint;

        @Override
        public void setTintList(ColorStateList tint) {
            // Kept before delegating, so the test can read the exact ColorStateList handed over.
            this.tint = tint;
            super.setTintList(tint);
        }
    }

    @Test
    public void tintGivesTheDrawableTheColour() {
        TintRecordingDrawable drawable = new TintRecordingDrawable();
        Drawable tinted = DrawableTintUtils.Companion.tintWithColor(drawable, Color.RED);
        // The same instance comes back rather than a wrapper, and its tint list's default colour
        // is the requested one.
        assertSame(drawable, tinted);
        assertEquals(Color.RED, drawable.tint.getDefaultColor());
    }

    @Test
    public void missingDrawableOrColoursGiveNull() {
        assertNull(DrawableTintUtils.Companion.tintWithColor(null, Color.RED));
        // tint with a null ColorStateList returns null, not the drawable.
        assertNull(DrawableTintUtils.Companion.tint(new ColorDrawable(), null));
    }
}
