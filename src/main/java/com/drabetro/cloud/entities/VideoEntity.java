package com.drabetro.cloud.entities;

/**
 * A video picked on the device for upload.
 */
public class VideoEntity {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
