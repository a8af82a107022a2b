package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * An article's detail: its title, thumbnail and audio, and the neighbouring items of the list it
 * was opened from (null where there is none).
 */
public class NewsDetailEntity implements Serializable {

    private String title;
    private String thumb;
    private String audio;
    private PreNextNode nextInList;
    private PreNextNode prevInList;
    /** The kind of content; a share panel takes it as its mode (-15: a poster image). */
    public int appId;
    /** The kind of share: 2 an image (share_image), else the page share_url. */
    private int shareType;
    private String share_image;
    private String share_url;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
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

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public PreNextNode getNextInList() {
        return nextInList;
    }

    public void setNextInList(PreNextNode nextInList) {
        this.nextInList = nextInList;
    }

    public PreNextNode getPrevInList() {
        return prevInList;
    }

    public void setPrevInList(PreNextNode prevInList) {
        this.prevInList = prevInList;
    }

    /** A neighbouring item: its content id, its list, and the page of that list it stands on. */
    /** The content shared, and the text under its share card. */
    private String contentid;
    private String summary;

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public static class PreNextNode implements Serializable {
        public String contentid;
        public String handitemid;
        public int page;
        public int pagesize;
    }
}
