/*
 * A Glide bitmap transformation that returns a copy of the image, the same size as the source,
 * with its corners rounded. The radius is turned from dp into pixels once, in the constructor. The
 * same pixel radius feeds the disk-cache key, equals and hashCode, so Glide treats transforms with
 * equal radii as one and caches different radii separately.
 */
package com.drabetro.cloud.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * A Glide transformation that rounds the image's corners by a radius given in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.drabetro.cloud.utils.GlideRoundTransform";
    private final float radius;

    public GlideRoundTransform(Context context, int radiusDp) {
        // The radius is fixed in pixels for this device; for example, 8 dp at density 3.0 gives 24
        // px.
        radius = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        // The output keeps the source's own size; outWidth and outHeight are not used.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader fills the rounded rectangle with the source's pixels at the same positions,
        // and the corners outside the curve stay transparent.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The radius is part of the key, so images cached with a 24 px radius are never reused for
        // a 12 px one.
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        // Equality rests on the radius alone, matching the key above and hashCode below, as
        // Glide's caching needs.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return (ID + radius).hashCode();
    }
}
