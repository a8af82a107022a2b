package com.drabetro.cloud.entities;

/**
 * A like that the member gave, kept on the device so the content shows as liked.
 */
public class JsSdkLikeEntity {

    private int appid;
    private String contentid;
    private String siteid;

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }
}
