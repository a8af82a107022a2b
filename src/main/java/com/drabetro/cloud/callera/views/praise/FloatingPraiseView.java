package com.drabetro.cloud.callera.views.praise;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A short text (such as "+1") that rises from above a view and fades away, then removes itself.
 */
public class FloatingPraiseView extends TextView {

    private static final long DURATION = 800;

    public FloatingPraiseView(Context context) {
        super(context);
    }

    /** Sets the text, its colour and its size in sp. */
    public void show(String text, int color, int textSize) {
        setText(text);
        setTextColor(color);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    /** Places the text centred above the anchor, in the anchor's window, and floats it up. */
    public void attachTo(View anchor) {
        final ViewGroup root = (ViewGroup) anchor.getRootView();
        int[] rootAt = new int[2];
        int[] anchorAt = new int[2];
        root.getLocationInWindow(rootAt);
        anchor.getLocationInWindow(anchorAt);
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = anchorAt[0] - rootAt[0] + (anchor.getWidth() - getMeasuredWidth()) / 2;
        params.topMargin = anchorAt[1] - rootAt[1] - getMeasuredHeight();
        root.addView(this, params);
        animate().translationY(-2f * getMeasuredHeight()).alpha(0f).setDuration(DURATION)
                .withEndAction(() -> root.removeView(this));
    }
}
