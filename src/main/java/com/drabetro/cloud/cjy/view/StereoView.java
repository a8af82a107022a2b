/*
 * Shows one child at a time by making every other child invisible. While auto loop is on and the
 * view is attached, a posted runnable moves to the next child after each loop time and then
 * reposts itself. Attaching to a window restarts the loop, and detaching removes the runnable.
 */
package com.drabetro.cloud.cjy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Pages stacked in one place, one shown at a time; with auto loop on it rolls to the next page
 * every loop time, and round again after the last.
 */
public class StereoView extends FrameLayout {

    private int currentItem;
    private boolean autoLoop;
    private long loopTime = 3000;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getChildCount() > 0) {
                // Wraps past the last child: with 3 children, item 2 moves on to item 0.
                setCurrentItem((currentItem + 1) % getChildCount());
            }
            // Reposts itself even when there are no children yet, so pages added later start
            // rolling.
            postDelayed(this, loopTime);
        }
    };

    public StereoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentItem(int index) {
        currentItem = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setAutoLoop(boolean autoLoop) {
        this.autoLoop = autoLoop;
        // Removing the runnable first keeps repeated calls from queuing a second one, which would
        // double the pace.
        removeCallbacks(next);
        // While detached nothing is posted; onAttachedToWindow posts it later through this same
        // method.
        if (autoLoop && isAttachedToWindow()) {
            postDelayed(next, loopTime);
        }
    }

    /**
     * A new time applies from the next post; a runnable already waiting keeps its old delay.
     */
    public void setLooptime(long loopTime) {
        this.loopTime = loopTime;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAutoLoop(autoLoop);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
