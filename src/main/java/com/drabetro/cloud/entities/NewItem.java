package com.drabetro.cloud.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.Objects;

/**
 * The feed item: a news, video, link or module entry. Two items are equal when they name the same
 * content of the same kind (contentid and appid).
 */
public class NewItem implements Serializable, MultiItemEntity {

    /** Item types of the applets list: an applet row, or the row that says there are none. */
    public static final int APPLETS_LIST = 1;
    public static final int APPLETS_NO_DATA = 2;

    private String contentid;
    private int appid;
    private String siteid;
    private String title;
    private String thumb;
    private String url;
    private String published;
    private String description;
    private String id;
    private String name;
    private String icon;
    private int itemType = APPLETS_LIST;
    /** The list this item was opened from, and the page of it that holds the item. */
    public String handitemid;
    public int page;
    public int pagesize;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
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
