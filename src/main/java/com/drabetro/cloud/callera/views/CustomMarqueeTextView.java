/*
 * Scrolls one line of text sideways in small steps when it is wider than the screen minus 60dp.
 * startMarquee copies the current text, measures its width, resets the offset and posts run to the
 * view's queue after one second. run then reposts itself until the text fits or the view is
 * detached. Attaching again restarts the schedule only once startMarquee has recorded text.
 */
package com.drabetro.cloud.callera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import com.drabetro.cloud.utils.ScreenUtils;
import com.zt.player.R;

public class CustomMarqueeTextView extends TextView implements Runnable {
    private String text;
    /**
     * Horizontal scroll position in pixels, passed to scrollTo; it is public, so code outside can
     * read or change it.
     */
    public int offset;
    private int textWidth;
    /**
     * run advances the text only while this is false; startMarquee clears it.
     */
    private boolean paused;

    public CustomMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void startMarquee() {
        GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                offset += (int) distanceX;
                scrollTo(offset,0);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
        paused = false;
        // The text is copied here, so a later setText does not change the measured width until
        // startMarquee runs again.
        text = getText().toString();
        offset = 0;
        textWidth = (int) Math.abs(getPaint().measureText(text));
        // Removing before posting keeps at most one pending run, even if startMarquee is called
        // repeatedly.
        removeCallbacks(this);
        postDelayed(this, 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // text is null until startMarquee has run, so a view that never started stays still.
        // offset is not reset, so scrolling resumes where it stopped.
        if (text != null) {
            removeCallbacks(this);
            postDelayed(this, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending run so it does not repost itself after the view is detached.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void run() {
        // Visible width is the screen width minus 60dp, e.g. 1080 px minus 180 px at density 3
        // gives 900 px.
        int paddingWidth = ScreenUtils.getScreenWidth(getContext()) - getResources().getDimensionPixelSize(R.dimen.DIMEN_60DP);
        // Text that fits is never scrolled, and the loop ends here.
        if(textWidth<=paddingWidth){
            removeCallbacks(this);
            return;
        }
        if (paused == false) {
            // A step of 3 px every 30 ms comes to about 100 px per second.
            offset += 3;
            scrollTo(offset, 0);
            // after reaching the end, wait longer and restart from the beginning
            if (offset > (textWidth - paddingWidth)) {
                // Setting -3 makes the next step land on 0. E.g. 1500 px of text in 900 px stops
                // at offset 603, the first value above 600, then restarts after 3 s.
                offset = -3;
                postDelayed(this, 3000);
            } else {
                postDelayed(this, 30);
            }
        }
    }
}
