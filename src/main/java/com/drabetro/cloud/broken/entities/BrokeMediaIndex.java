package com.drabetro.cloud.broken.entities;

import androidx.annotation.NonNull;

/**
 * A photo or video picked for a tip-off: its local file.
 */
public class BrokeMediaIndex {

    private final String path;

    public BrokeMediaIndex(@NonNull String path) {
        this.path = path;
    }

    @NonNull
    public String getPath() {
        return path;
    }
}
