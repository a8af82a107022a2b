package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cj.yun.sheke.R;
import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.recyclerviewpager.LoopRecyclerViewPager;

/**
 * A row of progress bars under a looping pager, one for each real item, sharing getViewWidth():
 * the bar of the shown item fills over the slide interval, the others stay empty.
 */
public class FiveSlideNewsPointsView extends LinearLayout implements LoopRecyclerViewPager.OnPageChangedListener {

    private float slideInterval;
    private LoopRecyclerViewPager pager;

    public FiveSlideNewsPointsView(Context context) {
        this(context, null);
    }

    public FiveSlideNewsPointsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiveSlideNewsPointsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    protected View createPointView() {
        return new SlidePointProgressBar(getContext());
    }

    /** The width of the whole row: the screen's, less 15dp on each side. */
    protected int getViewWidth() {
        return DeviceUtils.getScreenWidth(getContext()) - 2 * getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP);
    }

    /** The milliseconds each slide shows: the time a bar takes to fill. */
    public void setSlideInterval(float interval) {
        slideInterval = interval;
    }

    /** Makes a bar for each real item of the pager and follows its pages. */
    public void setRecyclerViewPager(LoopRecyclerViewPager recyclerViewPager) {
        if (pager != null) {
            pager.removeOnPageChangedListener(this);
        }
        stopPoints();
        removeAllViews();
        pager = recyclerViewPager;
        int count = pager.getActualItemCount();
        int gap = getResources().getDimensionPixelSize(R.dimen.DIMEN_4DP);
        int width = count == 0 ? 0 : (getViewWidth() - gap * (count - 1)) / count;
        for (int i = 0; i < count; i++) {
            LayoutParams params = new LayoutParams(width, getResources().getDimensionPixelSize(R.dimen.DIMEN_2DP));
            params.setMargins(i == 0 ? 0 : gap, 0, 0, 0);
            addView(createPointView(), params);
        }
        pager.addOnPageChangedListener(this);
        onPageChanged(pager.getCurrentPosition());
    }

    @Override
    public void onPageChanged(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof SlidePointProgressBar)) {
                continue;
            }
            SlidePointProgressBar bar = (SlidePointProgressBar) getChildAt(i);
            if (i != position) {
                bar.stop();
                bar.setProgress(0);
            } else if (slideInterval > 0) {
                bar.startProgress(slideInterval);
            } else {
                bar.setProgress(100);
            }
        }
    }

    private void stopPoints() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof SlidePointProgressBar) {
                ((SlidePointProgressBar) getChildAt(i)).stop();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPoints();
        super.onDetachedFromWindow();
    }
}
