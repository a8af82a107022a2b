package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A special topic as the server answers it: its title, summary, share link, top area, theme colour
 * and whether its categories show (type 1 show, 2 hide), and its tags, each with a page of news.
 */
public class SpecialItemListEntity implements Serializable {

    private String contentid;
    private String title;
    private String desc;
    private String link;
    private String thumb;
    private String themecolor;
    private int type;
    private float qtime;
    private Toparea toparea;
    private List<TagListEntity> list;

    public String getContentid() { return contentid; }
    public void setContentid(String contentid) { this.contentid = contentid; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getThemecolor() { return themecolor; }
    public void setThemecolor(String themecolor) { this.themecolor = themecolor; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public float getQtime() { return qtime; }
    public void setQtime(float qtime) { this.qtime = qtime; }
    public Toparea getToparea() { return toparea; }
    public void setToparea(Toparea toparea) { this.toparea = toparea; }
    public List<TagListEntity> getList() { return list; }
    public void setList(List<TagListEntity> list) { this.list = list; }

    /** The top area: toptype 1 one picture (thumb), 2 a slider (thumbs), 3 a video stream. */
    public static class Toparea implements Serializable {
        private int toptype;
        private String thumb;
        private List<NewItem> thumbs;
        private int thumbstotal;
        private String stream;

        public int getToptype() { return toptype; }
        public void setToptype(int toptype) { this.toptype = toptype; }
        public String getThumb() { return thumb; }
        public void setThumb(String thumb) { this.thumb = thumb; }
        public List<NewItem> getThumbs() { return thumbs; }
        public void setThumbs(List<NewItem> thumbs) { this.thumbs = thumbs; }
        public int getThumbstotal() { return thumbstotal; }
        public void setThumbstotal(int thumbstotal) { this.thumbstotal = thumbstotal; }
        public String getStream() { return stream; }
        public void setStream(String stream) { this.stream = stream; }
    }

    /**
     * A tag of the special: its name and id, its kind (signup, politics or a news list), its link,
     * the news of the page loaded and whether it has a next page.
     */
    public static class TagListEntity implements Serializable {
        private String tag;
        private String tagid;
        private String type;
        private String url;
        private List<NewItem> lists;
        private boolean nextpage;

        public String getTag() { return tag; }
        public void setTag(String tag) { this.tag = tag; }
        public String getTagid() { return tagid; }
        public void setTagid(String tagid) { this.tagid = tagid; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public List<NewItem> getLists() { return lists; }
        public void setLists(List<NewItem> lists) { this.lists = lists; }
        public boolean isNextpage() { return nextpage; }
        public void setNextpage(boolean nextpage) { this.nextpage = nextpage; }
    }
}
