package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * Small view helpers: a scrolling single-line text, and bars that slide in and out at the top or
 * bottom edge.
 */
public class ViewUtil {

    private static final long DURATION = 250;

    /** Lets the text run as a marquee when it does not fit on its line. */
    public static void setMarqueeText(TextView textView) {
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setMarqueeRepeatLimit(-1);
        textView.setSelected(true);
    }

    /** Shows the view, sliding it up from below. */
    public static void EntryFromButtom(Context context, View view) {
        slide(view, 1f, 0f, View.VISIBLE);
    }

    /** Shows the view, sliding it down from above. */
    public static void EntryFromTop(Context context, View view) {
        slide(view, -1f, 0f, View.VISIBLE);
    }

    /** Hides the view, sliding it out at the bottom. */
    public static void LeaveFromButtom(Context context, View view) {
        slide(view, 0f, 1f, View.GONE);
    }

    /** Hides the view, sliding it out at the top. */
    public static void LeaveFromTop(Context context, View view) {
        slide(view, 0f, -1f, View.GONE);
    }

    private static void slide(View view, float fromY, float toY, int visibility) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        view.setVisibility(visibility);
        view.startAnimation(animation);
    }
}
