package com.drabetro.cloud.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.util.Arrays;

/**
 * A filled rectangle with rounded corners and a soft shadow around it. The shadow takes
 * shadowRadius pixels on each side that shows it (left, top, right, bottom; null shows all).
 */
public class RoundedBackgroundDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int shadowRadius;
    private final float[] radii = new float[8];
    private final boolean[] shadowSides;

    public RoundedBackgroundDrawable(int shadowRadius, int shadowColor, int shadowDx, int shadowDy, int bgColor,
                                     int cornerRadius, boolean[] shadowSides) {
        this.shadowRadius = shadowRadius;
        this.shadowSides = shadowSides;
        Arrays.fill(radii, cornerRadius);
        paint.setColor(bgColor);
        if (shadowRadius > 0) {
            paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        }
    }

    /** With each corner's radii (x, y; top-left first, as Path.addRoundRect takes them), or null for square corners. */
    public RoundedBackgroundDrawable(int shadowRadius, int shadowColor, int shadowDx, int shadowDy, int bgColor,
                                     float[] cornerRadii, boolean[] shadowSides) {
        this(shadowRadius, shadowColor, shadowDx, shadowDy, bgColor, 0, shadowSides);
        if (cornerRadii != null) {
            System.arraycopy(cornerRadii, 0, radii, 0, radii.length);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        RectF rect = new RectF(getBounds());
        rect.left += side(0);
        rect.top += side(1);
        rect.right -= side(2);
        rect.bottom -= side(3);
        Path path = new Path();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    private int side(int index) {
        return shadowSides == null || shadowSides[index] ? shadowRadius : 0;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
