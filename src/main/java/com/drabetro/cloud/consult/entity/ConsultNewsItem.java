/*
 * A plain holder for one listed question, with getters and setters only. contentid identifies it,
 * title and thumb are shown, and url leads to its detail page. isReaded is an int flag that this
 * class stores without any logic.
 */
package com.drabetro.cloud.consult.entity;

/**
 * A question as search lists it: its title, thumb and the address of its detail page.
 */
public class ConsultNewsItem {

    private String contentid;
    private String title;
    private String url;
    private String thumb;
    private int isReaded;

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getIsReaded() {
        return isReaded;
    }

    public void setIsReaded(int isReaded) {
        this.isReaded = isReaded;
    }
}
