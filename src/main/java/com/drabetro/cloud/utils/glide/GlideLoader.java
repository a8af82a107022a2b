package com.drabetro.cloud.utils.glide;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Loads images with Glide.
 */
public class GlideLoader {

    private final Context context;

    private GlideLoader(Context context) {
        this.context = context;
    }

    public static GlideLoader with(Context context) {
        return new GlideLoader(context);
    }

    public static GlideLoader getInstance(Context context) {
        return new GlideLoader(context);
    }

    public void loadImage(String url, ImageView imageView, RequestOptions options) {
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public void display(String url, ImageView imageView, RequestOptions options) {
        loadImage(url, imageView, options);
    }

    /** Shows an icon tinted with a colour such as "#FF0000"; a blank colour leaves it as it is. */
    public void loadIcon(String url, ImageView imageView, String iconColor) {
        loadIconWithOptions(url, imageView, iconColor, new RequestOptions());
    }

    public void loadIconWithOptions(String url, ImageView imageView, String iconColor, RequestOptions options) {
        if (TextUtils.isEmpty(iconColor)) {
            imageView.clearColorFilter();
        } else {
            imageView.setColorFilter(Color.parseColor(iconColor));
        }
        loadImage(url, imageView, options);
    }

    /** Empties the disk cache, off the main thread. */
    public void clearDiskCache() {
        Context app = context.getApplicationContext();
        new Thread(() -> Glide.get(app).clearDiskCache()).start();
    }

    /** Empties the memory cache, on the main thread (Glide's rule) when called off it. */
    public void clearMemoryCache() {
        Glide glide = Glide.get(context);
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            glide.clearMemory();
        } else {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(glide::clearMemory);
        }
    }

    public File getCacheDirectory() {
        return Glide.getPhotoCacheDir(context);
    }
}
