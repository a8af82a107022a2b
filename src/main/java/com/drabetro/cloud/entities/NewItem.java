package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;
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

    // The slide modules: the slider of a "slider" item, the pages of a "24hour" item and the
    // slides of an "onephotoslide" item, with their settings.
    private String icon;
    private boolean is_head_show;
    private int slidertype;
    private int qtime;
    private int shownum;
    private SlideNewsEntity slider;
    private List<NewItem> lists;
    private List<NewItem> contents;
    private String account_id;
    private String account_name;
    private String account_avatar;
    /** What the feed's host hands a module for its taps (a SlideClickListener for sliders). */
    public transient Object listener;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isIs_head_show() {
        return is_head_show;
    }

    public void setIs_head_show(boolean is_head_show) {
        this.is_head_show = is_head_show;
    }

    public int getSlidertype() {
        return slidertype;
    }

    public void setSlidertype(int slidertype) {
        this.slidertype = slidertype;
    }

    public int getQtime() {
        return qtime;
    }

    public void setQtime(int qtime) {
        this.qtime = qtime;
    }

    public int getShownum() {
        return shownum;
    }

    public void setShownum(int shownum) {
        this.shownum = shownum;
    }

    public SlideNewsEntity getSlider() {
        return slider;
    }

    public void setSlider(SlideNewsEntity slider) {
        this.slider = slider;
    }

    public List<NewItem> getLists() {
        return lists;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }

    public List<NewItem> getContents() {
        return contents;
    }

    public void setContents(List<NewItem> contents) {
        this.contents = contents;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getAccount_avatar() {
        return account_avatar;
    }

    public void setAccount_avatar(String account_avatar) {
        this.account_avatar = account_avatar;
    }
}
