/*
 * Draws an ImageSpan's image with extra horizontal space on both sides.
 */
package com.drabetro.cloud.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An image in a text with room to its left and right. */
public class PaddedImageSpan extends ImageSpan {

    private final int padLeft;
    private final int padRight;

    public PaddedImageSpan(Drawable drawable, int padLeft, int padRight) {
        super(drawable);
        this.padLeft = padLeft;
        this.padRight = padRight;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The span's width is the image width plus both pads. Pads of 4 and 6 around a 20-wide
        // image give 30.
        return padLeft + super.getSize(paint, text, start, end, fm) + padRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Shifting x by padLeft draws the image after the left gap. The right pad stays blank,
        // since only getSize counts it.
        super.draw(canvas, text, start, end, x + padLeft, top, y, bottom, paint);
    }
}
