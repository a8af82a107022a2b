/*
 * Plain serializable data for an ask-politics special: a title, a description, a list of tabs and
 * a list of slides, each nested class holding only strings. It has no logic and no defaults, so
 * every field, the two lists included, stays null until its setter is called.
 */
package com.drabetro.cloud.politics.entity;

import java.io.Serializable;
import java.util.List;

/**
 * An ask-politics page shown as a special: its title and summary, its lists (one tab each, the
 * listid keys the politics list request) and its slides.
 */
public class PoliticsListInfo implements Serializable {

    private String title;
    private String desc;
    /**
     * Null until set, never an empty list by default, so callers check it before looping over the
     * tabs.
     */
    private List<ListsInfo> lists_info;
    /**
     * Null until set, like lists_info; an empty or missing value means the special has no slides
     * to show.
     */
    private List<ThumbInfo> thumb_info;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public List<ListsInfo> getLists_info() { return lists_info; }
    public void setLists_info(List<ListsInfo> lists_info) { this.lists_info = lists_info; }
    public List<ThumbInfo> getThumb_info() { return thumb_info; }
    public void setThumb_info(List<ThumbInfo> thumb_info) { this.thumb_info = thumb_info; }

    /**
     * One tab of the special: listid is passed to the list request and title labels the tab.
     */
    public static class ListsInfo implements Serializable {
        private String listid;
        private String title;

        public String getListid() { return listid; }
        public void setListid(String listid) { this.listid = listid; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
    }

    /** A slide: its picture and title, opening url. */
    public static class ThumbInfo implements Serializable {
        /**
         * The page opened when the slide is tapped, kept apart from imgurl, the picture drawn on
         * it.
         */
        private String url;
        private String imgurl;
        private String title;

        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getImgurl() { return imgurl; }
        public void setImgurl(String imgurl) { this.imgurl = imgurl; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
    }
}
