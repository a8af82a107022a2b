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

    /** The video's address, for a video item. */
    private String video;
    /** The category of a video item, whose videos the swipe screen pages through. */
    private String categoryid;
    /** The ad (poster) the item stands for, 0 for none. */
    private int poster_id;
    /** Where the item was opened from, for the detail screen's statistics. */
    private String pageSource;
    private DirectStyleData direct_style_data;

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public int getPoster_id() {
        return poster_id;
    }

    public void setPoster_id(int poster_id) {
        this.poster_id = poster_id;
    }

    public String getPageSource() {
        return pageSource;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public DirectStyleData getDirect_style_data() {
        return direct_style_data;
    }

    public void setDirect_style_data(DirectStyleData direct_style_data) {
        this.direct_style_data = direct_style_data;
    }

    /** Where a direct-style item leads: a menu (its id) or a url. */
    public static class DirectStyleData implements Serializable {
        private int menu_data;
        private String url_data;

        public int getMenu_data() {
            return menu_data;
        }

        public void setMenu_data(int menu_data) {
            this.menu_data = menu_data;
        }

        public String getUrl_data() {
            return url_data;
        }

        public void setUrl_data(String url_data) {
            this.url_data = url_data;
        }
    }
}
