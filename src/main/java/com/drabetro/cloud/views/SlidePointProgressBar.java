/*
 * Draws a horizontal bar split into a completed part and a remaining part, each filled with its
 * own color, and can animate the split from 0 to 100 percent. startProgress schedules a
 * java.util.Timer that fires every 100 ms. Each tick posts advanceProgress to the UI thread, which
 * adds a fixed step, redraws and stops the timer at 100. onDraw recomputes both rectangles from
 * the current width and progress, and setIsClockwise swaps which color fills which part.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cj.yun.sheke.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class SlidePointProgressBar extends View {
    /**
     * Percent filled, from 0 to 100; onDraw scales it by the view width.
     */
    private float progress = 0f;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF completeRect = new RectF();
    private RectF remainRect = new RectF();
    private Timer timer;
    private BarUpdateTask task;
    /**
     * preColor fills the completed part and postColor fills the remainder. unselectedColor is set
     * from postColor in the constructor.
     */
    private int selectedColor = getResources().getColor(R.color.color_fefefe),
            unselectedColor,
            postColor = getResources().getColor(R.color.color_33fefefe),
            preColor = selectedColor;


    public SlidePointProgressBar(Context context) {
        this(context, null);
    }

    public SlidePointProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public SlidePointProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        paint.setStyle(Paint.Style.FILL);
        unselectedColor = postColor;
    }

    private void cancelTimers() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        if (task != null)
            task.cancel();
    }

    private void updateRects() {
        int w = getWidth(), h = getHeight();
        completeRect.top = 0;
        completeRect.bottom = h;
        completeRect.left = 0;
        // With w = 200 and progress 25, the completed part spans 0 to 50 and the remainder spans
        // 50 to 200.
        completeRect.right = w * progress / 100;

        remainRect.top = 0;
        remainRect.bottom = h;
        remainRect.left = completeRect.right;
        remainRect.right = w;
    }

    public void stop() {
        cancelTimers();
    }

    private void advanceProgress(final float delay) {
        post(new Runnable() {
            @Override
            public void run() {
                // Each 100 ms tick adds 10000/delay percent, so delay is the full run time in ms:
                // delay 5000 adds 2 per tick and reaches 100 after 50 ticks.
                progress = progress + 10000f / delay;
                if (progress >= 100) {
                    // setProgress(100) also sets the field, so the call after this block redraws
                    // at exactly 100 rather than at an overshoot.
                    setProgress(100);
                    cancelTimers();
                }
                setProgress(progress);
            }
        });
    }

    public void startProgress(final float delay) {
        // Cancels any running timer first, so two timers never advance the same bar.
        cancelTimers();
        setProgress(0);
        progress = 0;
        task = new BarUpdateTask(this, delay);
        timer = new Timer();
        // The first tick runs at once, then every 100 ms on the timer thread.
        timer.schedule(task, 0, 100);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateRects();
        paint.setColor(preColor);
        canvas.drawRect(completeRect, paint);
        paint.setColor(postColor);
        canvas.drawRect(remainRect, paint);
    }

    public void setIsClockwise(boolean isClockwise) {
        if (isClockwise) {
            postColor = unselectedColor;
            preColor = selectedColor;
        } else {
            postColor = selectedColor;
            preColor = unselectedColor;
        }

    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setSelectedColor(int highlightColor) {
        selectedColor = highlightColor;
        preColor = highlightColor;
        invalidate();
    }

    public void setUnSelectedColor(int backgroundColor) {
        unselectedColor = backgroundColor;
        postColor = backgroundColor;
        invalidate();
    }

    static class BarUpdateTask extends TimerTask {
        WeakReference<SlidePointProgressBar> barWeakReference;
        /**
         * The total run time, handed on to advanceProgress on each tick.
         */
        float duration;

        BarUpdateTask(SlidePointProgressBar bar, float duration) {
            // A weak reference lets the view be collected while the timer thread still holds this
            // task; once the view is gone, the task cancels itself.
            barWeakReference = new WeakReference<>(bar);
            this.duration = duration;
        }

        @Override
        public void run() {
            SlidePointProgressBar b = barWeakReference.get();
            if (b != null)
                b.advanceProgress(duration);
            else
                cancel();
        }
    }
}
