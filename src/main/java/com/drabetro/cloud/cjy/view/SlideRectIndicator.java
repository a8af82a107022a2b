/*
 * Draws a row of equal-width flat bars, one per page, with the selected bar in the theme color and
 * the rest in a fixed gray. setState stores the count and the selection and requests a redraw.
 * onMeasure sizes the view to fit exactly the bars and the gaps between them, and onDraw places
 * the bars left to right. A count of 0 or 1 draws nothing.
 */
package com.drabetro.cloud.cjy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.drabetro.cloud.base.ActivityUtils;
import com.zt.player.R;

public class SlideRectIndicator extends View {
    private int count;
    private int selectedIndex;
    private int spacing;
    private RectF rect;
    protected Paint paint;
    private int indicatorWidth;
    private int indicatorHeight;

    /**
     * No context-only constructor is declared, so the view is built with an AttributeSet, as when
     * inflating from XML.
     */
    public SlideRectIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRectIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.TRANSPARENT);
        paint.setColor(ActivityUtils.getThemeColor(context));
        rect = new RectF();
        spacing = getResources().getDimensionPixelSize(R.dimen.DIMEN_5DP);
        indicatorWidth = getResources().getDimensionPixelSize(R.dimen.DIMEN_20DP);
        indicatorHeight = getResources().getDimensionPixelSize(R.dimen.DIMEN_2DP);
    }

    public void setState(int count, int selectedIndex) {
        this.count = count;
        this.selectedIndex = selectedIndex;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 1) {
            return;
        }
        float x = 0;
        for (int i = 0; i < count; i++) {
            // The theme color is looked up again for each bar on every draw. A selectedIndex
            // outside 0..count-1 matches no bar, so every bar is drawn gray.
            paint.setColor(i == selectedIndex ? ActivityUtils.getThemeColor(getContext()) : getResources().getColor(com.cj.yun.sheke.R.color.color_d8d8d8));
            rect.set(x, 0, indicatorWidth + x, indicatorHeight);
            // Each bar starts one bar width plus one gap after the previous one. With a 40 px
            // width and 10 px spacing, three bars cover 0-40, 50-90 and 100-140.
            x += indicatorWidth + spacing;
            canvas.drawRect(rect, paint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For 0 or 1 pages, the size that super.onMeasure chose from the specs is kept.
        if (count <= 1) {
            return;
        }
        // Width is the gaps plus the bars. With 3 bars, 40 px wide with 10 px spacing, that is
        // 10*2 + 40*3 = 140, matching the right edge of the last bar in onDraw.
        int width = spacing * (count - 1);
        width += indicatorWidth * count;
        setMeasuredDimension(width, indicatorHeight);
    }
}
