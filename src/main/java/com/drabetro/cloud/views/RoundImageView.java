/*
 * Keeps the shape settings in fields, and each setter calls invalidate. onDraw rebuilds the clip
 * path from the current size on every draw, draws the image clipped to it, then strokes the border
 * along the same path. Changing the shape or size therefore needs no other call.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cj.yun.sheke.R;

/**
 * An ImageView clipped to a rectangle with rounded corners (the left and right corners may
 * differ), or to a circle (setRectangle(false), or isRectangle="false" in a layout), with an
 * optional white border.
 */
public class RoundImageView extends AppCompatImageView {

    /**
     * Defaults to a rectangle; the layout attribute read in the constructor overrides it.
     */
    private boolean rectangle = true;
    /**
     * Both radii start at 0, so a rectangle has square corners until a radius is set.
     */
    private float leftRadius;
    private float rightRadius;
    private int borderWidth;
    private final Path clip = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only isRectangle is read from the layout; radii and border width can only be set from
        // code.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        rectangle = a.getBoolean(R.styleable.RoundImageView_isRectangle, true);
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
    }

    /** True clips to a rounded rectangle, false to a circle. */
    public void setRectangle(boolean rectangle) {
        this.rectangle = rectangle;
        invalidate();
    }

    public boolean isRectangle() {
        return rectangle;
    }

    /** The radius of all four corners, in pixels. */
    public void setRadius(int radius) {
        leftRadius = radius;
        rightRadius = radius;
        invalidate();
    }

    public void setLeftRadius(float radius) {
        leftRadius = radius;
        invalidate();
    }

    public void setRightRadius(float radius) {
        rightRadius = radius;
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bounds cover the whole view and ignore padding.
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        clip.reset();
        if (rectangle) {
            // The radii run top-left (x, y), top-right, bottom-right, bottom-left. The left radius
            // therefore rounds the top-left and bottom-left corners. For example,
            // setLeftRadius(10) with a right radius of 0 rounds only the left side.
            clip.addRoundRect(bounds, new float[]{leftRadius, leftRadius, rightRadius, rightRadius,
                    rightRadius, rightRadius, leftRadius, leftRadius}, Path.Direction.CW);
        } else {
            // The circle is centred, with half the shorter side as its radius. In a 200x100 view
            // it has radius 50 at (100, 50), and the image outside it is cut off.
            clip.addCircle(bounds.centerX(), bounds.centerY(), Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        }
        // save and restore limit the clip to the image; the border below is drawn unclipped.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        // The border width defaults to 0, so no border is drawn until setBorderWidth gives a
        // positive value.
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            // The stroke is centred on the path, so half the width lies inside the shape. Where
            // the path runs along the view's edge, the outer half falls outside the view.
            canvas.drawPath(clip, borderPaint);
        }
    }
}
