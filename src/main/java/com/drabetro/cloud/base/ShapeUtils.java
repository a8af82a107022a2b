/*
 * Each factory builds a new GradientDrawable, sets its shape, its corners and either a solid fill
 * or a colour gradient, and returns it, so no state is shared between calls. The single-radius
 * overloads round all four corners alike. The radii overload rounds each corner separately. The
 * border variants start from a filled shape and then add a stroke.
 */
package com.drabetro.cloud.base;

import android.graphics.drawable.GradientDrawable;

/**
 * Rounded rectangles and circles drawn in code, as GradientDrawables.
 */
public class ShapeUtils {

    public static GradientDrawable createRectangleGradientDrawable(float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    public static GradientDrawable createRectangleGradientDrawable(int radius, int color) {
        // Widens the radius and delegates, so 8 becomes 8.0f with the same result as the float
        // overload.
        return createRectangleGradientDrawable((float) radius, color);
    }

    /** Each corner its own radius: eight values, x and y from the top left, clockwise. */
    public static GradientDrawable createRectangleGradientDrawable(float[] radii, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(radii);
        drawable.setColor(color);
        return drawable;
    }

    /** A gradient from the first colour to the last, in this orientation. */
    public static GradientDrawable createRectangleGradientDrawable(int radius, int[] colors, GradientDrawable.Orientation orientation) {
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** A rounded rectangle of this size, filled with a gradient. */
    public static GradientDrawable createRectangleGradientDrawable(float radius, int width, int height, int[] colors) {
        // The orientation is always left to right; setSize gives the drawable an intrinsic width
        // and height that a view can size itself from.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setSize(width, height);
        return drawable;
    }

    public static GradientDrawable createRectangleGradientDrawableWithBorder(float radius, int borderColor, int fillColor, int borderWidth) {
        // Fill and corners come from the solid overload; the stroke of borderWidth pixels is then
        // drawn along that rounded edge.
        GradientDrawable drawable = createRectangleGradientDrawable(radius, fillColor);
        drawable.setStroke(borderWidth, borderColor);
        return drawable;
    }

    public static GradientDrawable createCircleGradientDrawable(int width, int height, int[] colors, GradientDrawable.Orientation orientation) {
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setSize(width, height);
        return drawable;
    }

    /** A circle of this size, filled from startColor to endColor, with a white border. */
    public static GradientDrawable createCircleGradientDrawableWidthBorder(int size, int startColor, int endColor, int borderWidth) {
        // Passing size as both width and height makes the oval a circle, for example 40 by 40. The
        // fill runs left to right from startColor to endColor.
        GradientDrawable drawable = createCircleGradientDrawable(size, size, new int[]{startColor, endColor},
                GradientDrawable.Orientation.LEFT_RIGHT);
        // The border colour is always white, whatever the fill.
        drawable.setStroke(borderWidth, android.graphics.Color.WHITE);
        return drawable;
    }

    /**
     * Changes the drawable passed in rather than a copy, so every view using that same instance
     * shows the new stroke.
     */
    public static void setStroke(GradientDrawable drawable, int width, int color) {
        drawable.setStroke(width, color);
    }

    /**
     * Sets a solid fill on the given instance, which replaces any gradient colours it had.
     */
    public static void setColor(GradientDrawable drawable, int color) {
        drawable.setColor(color);
    }
}
