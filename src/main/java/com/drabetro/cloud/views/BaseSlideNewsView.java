package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.listener.SingleTouchListener;

/**
 * A view that shows the slides of a list or a special, as its host creates it.
 */
public abstract class BaseSlideNewsView extends RelativeLayout {

    public BaseSlideNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows these slides. */
    public abstract void bindSlide(SlideNewsEntity entity);

    /** The host's page is shown again. */
    public abstract void onResume();

    /** The host's page is hidden. */
    public abstract void onPause();

    public abstract boolean hasSlides();

    /** Told the index of each slide the user taps. */
    public abstract void setSingleTouchListener(SingleTouchListener singleTouchListener);

    public abstract SlideNewsEntity getSlideEntity();
}
