package com.drabetro.cloud.entities;

/**
 * A picture of a Weibo post (url, thumb and its shown size; -1 and -2 while unknown), or an
 * article of a WeChat account (contentid, title, thumb and its page's url).
 */
public class TwoWeiCommonEntity {

    private String contentid;
    private String title;
    private String url;
    private String thumb;
    private int image_width = -1;
    private int image_height = -2;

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

    public int getImage_width() {
        return image_width;
    }

    public void setImage_width(int image_width) {
        this.image_width = image_width;
    }

    public int getImage_height() {
        return image_height;
    }

    public void setImage_height(int image_height) {
        this.image_height = image_height;
    }
}
