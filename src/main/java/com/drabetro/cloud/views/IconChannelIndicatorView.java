/*
 * Draws a rounded bar indicator: a light track with the current segment in the theme color. total
 * and current place the segment as a fraction of the width. setCurrent redraws but setTotal does
 * not, so callers should set the total before the current position.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.drabetro.cloud.base.ActivityUtils;
import com.zt.player.R;

/**
 * 图标频道
 */
public class IconChannelIndicatorView extends View {
    private Paint paint;
    private int cornerRadius;
    private RectF rect = new RectF();
    /**
     * Starts at 1, so the single segment fills the whole track until setTotal is called.
     */
    private int total = 1;
    private int current;
    private int unselectedColor;
    private int selectedColor;

    public IconChannelIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColors(context);
    }

    private void initColors(Context context) {
        cornerRadius = getResources().getDimensionPixelSize(R.dimen.DIMEN_20DP);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unselectedColor = getResources().getColor(com.cj.yun.sheke.R.color.color_f4f4f4);
        selectedColor = ActivityUtils.getThemeColor(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The track and the segment share the DIMEN_20DP corner radius, so the segment has rounded
        // ends too.
        int corner = cornerRadius;
        rect.set(0, 0, width, height);
        paint.setColor(unselectedColor);
        canvas.drawRoundRect(rect, corner, corner, paint);

        // Integer math splits the width into total equal slices. With width 400, total 4 and
        // current 1, the segment runs from 100 to 200.
        int selectedLeft = width * current / total;
        int selectedRight = width * (current + 1) / total;
        rect.set(selectedLeft, 0, selectedRight, height);
        paint.setColor(selectedColor);
        canvas.drawRoundRect(rect, corner, corner, paint);
    }

    public void setCurrent(int current) {
        this.current = current;
        invalidate();
    }

    public void setTotal(int total) {
        // There is no invalidate here, so the new total shows on the next redraw, such as the one
        // setCurrent triggers.
        this.total = total;
    }

    public IconChannelIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initColors(context);
    }
}
