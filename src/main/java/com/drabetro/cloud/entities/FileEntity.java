package com.drabetro.cloud.entities;

/**
 * An uploaded file: the url the server answers, and the local path and identifier the uploader
 * notes on it.
 */
public class FileEntity {

    private String url;
    private String path;
    private String file_identifier;
    /** The server's id of a stored audio or video. */
    private String vid;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFile_identifier() {
        return file_identifier;
    }

    public void setFile_identifier(String file_identifier) {
        this.file_identifier = file_identifier;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
