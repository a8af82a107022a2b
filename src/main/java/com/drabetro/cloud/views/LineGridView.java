/*
 * Measures itself with an almost unbounded height so every row is laid out, then draws 1px lines
 * over the cells after the children have drawn, using each child's edges.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import com.cj.yun.sheke.R;

/**
 * A GridView drawn whole (it takes the height of all its rows, to sit inside a list or a scroll
 * view) with a line between its cells.
 */
public class LineGridView extends GridView {

    private final Paint linePaint = new Paint();

    public LineGridView(Context context) {
        this(context, null);
    }

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(ContextCompat.getColor(context, R.color.color_eeeeee));
        linePaint.setStrokeWidth(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is the largest size that fits the 30 size bits of a MeasureSpec (the top
        // two bits hold the mode). AT_MOST lets GridView add up all the rows' heights instead of
        // clipping to the parent.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Clamped to at least 1 so the modulo below never divides by zero or a negative count.
        int columns = Math.max(1, getNumColumns());
        for (int i = 0; i < getChildCount(); i++) {
            View cell = getChildAt(i);
            // With 3 columns, the cells at i = 2, 5, 8… satisfy (i + 1) % 3 == 0 and get no
            // right-hand line, so no line runs along the grid's right edge.
            if ((i + 1) % columns != 0) {
                canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), linePaint);
            }
            // Each cell gets a bottom line, the last row included.
            canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), linePaint);
        }
    }
}
