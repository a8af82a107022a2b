package com.drabetro.cloud.entities;

/**
 * A file waiting for upload: its path (the prepared copy once UploadFileUtils has run), its type
 * ("image") and its slot in the form.
 */
public class UploadFileEntity {

    private String path;
    private final String type;
    private final int index;

    public UploadFileEntity(String path, String type, int index) {
        this.path = path;
        this.type = type;
        this.index = index;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }
}
