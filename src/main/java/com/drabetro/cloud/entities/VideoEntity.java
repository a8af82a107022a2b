package com.drabetro.cloud.entities;

import android.graphics.Bitmap;

/**
 * A video picked on the device for upload, with its thumbnail when one could be made.
 */
public class VideoEntity {

    private String path;
    private Bitmap bitmap;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
