/*
 * Draws a centred row of page indicators for a LoopRecyclerViewPager. The constructor adds a
 * horizontal LinearLayout and reads sizes and colours from the styled attributes.
 * setRecyclerViewPager builds one point per real item and registers this view as the pager's page
 * listener. Each page change restyles every point, with the wider selected style on the current
 * one. The three protected hooks, createPointView, setSelectorView and setUnSelectorView, let
 * subclasses change how points look without touching the selection logic.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.recyclerviewpager.LoopRecyclerViewPager;

/**
 * The points under a looping pager, one for each real item, centred in a row: the point of the
 * shown item is a wide bar in selectorColor, the others short bars in unSelectorColor. Sizes and
 * colours come from the CardSlideNewsPointsView attributes; subclasses restyle the points.
 */
public class CardSlideNewsPointsView extends RelativeLayout implements LoopRecyclerViewPager.OnPageChangedListener {

    /**
     * Width in px of the current page's point; the default is 12 dp.
     */
    protected int selectorSize;
    /**
     * Width in px of every other point; the default is 4 dp.
     */
    protected int unSelectorSize;
    protected int selectorColor;
    /**
     * Right margin after each unselected point, which spaces the row out.
     */
    protected int unSelectorPadding;
    protected int selectorPadding;
    /**
     * Height shared by all points; half of it is their corner radius.
     */
    protected int pointHeight;
    protected int unSelectorColor;
    /**
     * The points' own row, centred in this layout; its child count is the number of points.
     */
    private final LinearLayout pointsLayout;
    /**
     * The pager being followed, kept so that its listener can be removed when it is replaced.
     */
    private LoopRecyclerViewPager pager;

    public CardSlideNewsPointsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardSlideNewsPointsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pointsLayout = new LinearLayout(context);
        pointsLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(pointsLayout, params);
        // Because this call runs inside the constructor, a subclass override runs before the
        // subclass's own field initialisers.
        readAttributes(attrs);
    }

    protected void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CardSlideNewsPointsView);
        // Used as the default for every size except the selected width.
        int dp4 = getResources().getDimensionPixelSize(R.dimen.DIMEN_4DP);
        selectorSize = a.getDimensionPixelSize(R.styleable.CardSlideNewsPointsView_selectorSize,
                getResources().getDimensionPixelSize(R.dimen.DIMEN_12DP));
        unSelectorSize = a.getDimensionPixelSize(R.styleable.CardSlideNewsPointsView_unSelectorSize, dp4);
        // With no selectorColor attribute, the current point takes the app's theme colour.
        selectorColor = a.getColor(R.styleable.CardSlideNewsPointsView_selectorColor, ActivityUtils.getThemeColor(getContext()));
        unSelectorPadding = a.getDimensionPixelSize(R.styleable.CardSlideNewsPointsView_unSelectorPadding, dp4);
        selectorPadding = a.getDimensionPixelSize(R.styleable.CardSlideNewsPointsView_selectorPadding, dp4);
        pointHeight = a.getDimensionPixelSize(R.styleable.CardSlideNewsPointsView_pointHeight, dp4);
        unSelectorColor = a.getColor(R.styleable.CardSlideNewsPointsView_unSelectorColor,
                ContextCompat.getColor(getContext(), R.color.color_d8d8d8));
        // A TypedArray must be recycled after reading.
        a.recycle();
    }

    /** Makes a point for each real item of the pager and follows its pages. */
    public void setRecyclerViewPager(LoopRecyclerViewPager recyclerViewPager) {
        // The old pager is detached first, so its page changes no longer restyle these points.
        if (pager != null) {
            pager.removeOnPageChangedListener(this);
        }
        pager = recyclerViewPager;
        pointsLayout.removeAllViews();
        // One point per real item, not per looped copy; with three real items there are three
        // points, however far the loop scrolls.
        for (int i = 0; i < pager.getActualItemCount(); i++) {
            pointsLayout.addView(createPointView());
        }
        pager.addOnPageChangedListener(this);
        // The current page is marked at once, without waiting for the first page change.
        onPageChanged(pager.getCurrentPosition());
    }

    @Override
    public void onPageChanged(int position) {
        // A position outside 0 to count minus 1 matches no child, so every point is drawn
        // unselected; with three points and position 1, the middle point is wide and the outer two
        // are short.
        for (int i = 0; i < pointsLayout.getChildCount(); i++) {
            if (i == position) {
                setSelectorView(pointsLayout.getChildAt(i));
            } else {
                setUnSelectorView(pointsLayout.getChildAt(i));
            }
        }
    }

    /**
     * A plain View that gets its look from its background and layout params; subclasses may return
     * another view.
     */
    protected View createPointView() {
        return new View(getContext());
    }

    protected void setSelectorView(View view) {
        if (view == null) {
            return;
        }
        // A corner radius of half the height makes the ends round; a 4 px height gives a 2 px
        // radius.
        view.setBackground(ShapeUtils.createRectangleGradientDrawable(pointHeight / 2f, selectorColor));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(selectorSize, pointHeight);
        // Only a right margin is set, so the last point's margin also counts in the row's width
        // and moves the centred row slightly left.
        lp.setMargins(0, 0, selectorPadding, 0);
        view.setLayoutParams(lp);
    }

    protected void setUnSelectorView(View view) {
        if (view == null) {
            return;
        }
        view.setBackground(ShapeUtils.createRectangleGradientDrawable(pointHeight / 2f, unSelectorColor));
        // The unselected point takes the narrower unSelectorSize with the same height, so
        // switching pages changes only width, colour and spacing.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(unSelectorSize, pointHeight);
        lp.setMargins(0, 0, unSelectorPadding, 0);
        view.setLayoutParams(lp);
    }
}
