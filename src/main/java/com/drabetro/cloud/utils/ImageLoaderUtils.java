package com.drabetro.cloud.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Loads images into views with the image loader.
 */
public class ImageLoaderUtils {

    public static void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /** Shows an icon tinted with a colour such as "#FF0000"; a blank colour leaves it as it is. */
    public static void displayImage(String url, ImageView imageView, String iconColor, DisplayImageOptions options) {
        if (TextUtils.isEmpty(iconColor)) {
            imageView.clearColorFilter();
        } else {
            imageView.setColorFilter(Color.parseColor(iconColor));
        }
        displayImage(url, imageView, options);
    }

    /** Shows the placeholder at once, then the image. */
    public static void displayImage(Context context, String url, ImageView imageView, int placeholderRes, DisplayImageOptions options) {
        imageView.setImageResource(placeholderRes);
        displayImage(url, imageView, options);
    }

    /** Writes the picture as a PNG file of this name in the app's files, for a later start. */
    public static void saveBitmapToFile(Context context, android.graphics.Bitmap bitmap, String name) throws java.io.IOException {
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(context.getFilesDir(), name))) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
