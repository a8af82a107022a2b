package com.drabetro.cloud.cjy.live.countdownview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Counts down to a moment, showing the time left as days and hh:mm:ss, and tells its listener
 * when the time is up.
 */
public class CountdownView extends AppCompatTextView {

    /** Told once when a countdown reaches zero. */
    public interface CountdownEndListener {
        void onCountdownEnd(CountdownView countdownView);
    }

    private long endTime;
    private CountdownEndListener endListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endTime - SystemClock.elapsedRealtime();
            show(Math.max(0, left));
            if (left <= 0) {
                if (endListener != null) {
                    endListener.onCountdownEnd(CountdownView.this);
                }
            } else {
                postDelayed(this, Math.min(1000, left));
            }
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts counting down ms milliseconds (a new start replaces a running one). */
    public void start(long ms) {
        removeCallbacks(tick);
        endTime = SystemClock.elapsedRealtime() + ms;
        tick.run();
    }

    /** Sets the time left and counts it down. */
    public void setCountdownTime(long ms) {
        start(ms);
    }

    public void setOnCountdownEndListener(CountdownEndListener listener) {
        endListener = listener;
    }

    private void show(long ms) {
        long seconds = ms / 1000;
        long days = seconds / 86400;
        String time = String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600 % 24, seconds / 60 % 60, seconds % 60);
        setText(days > 0 ? days + getResources().getString(com.cj.yun.sheke.R.string.countdown_days) + " " + time : time);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }
}
