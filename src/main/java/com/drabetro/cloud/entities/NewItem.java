package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.Objects;

/**
 * The feed item: a news, video, link or module entry. Two items are equal when they name the same
 * content of the same kind (contentid and appid).
 */
public class NewItem implements Serializable {

    private String contentid;
    private int appid;
    private String siteid;
    private String title;
    private String thumb;
    private String url;
    private String published;
    private String description;
    /** A local icon shown instead of the thumb (grid entries the app makes itself). */
    private int drawableId;

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPublished() {
        return published;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NewItem)) {
            return false;
        }
        NewItem other = (NewItem) o;
        return appid == other.appid && Objects.equals(contentid, other.contentid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(contentid, appid);
    }
}
