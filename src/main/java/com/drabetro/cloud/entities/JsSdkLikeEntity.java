package com.drabetro.cloud.entities;

import java.util.Objects;

/**
 * A like that the member gave, kept on the device so the content shows as liked. Two likes are
 * equal when they name the same content (appid, contentid and siteid); isdigg tells a web page
 * whether the member liked it (1) or not (0).
 */
public class JsSdkLikeEntity {

    private int appid;
    private String contentid;
    private String siteid;
    private int isdigg;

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

    public int getIsdigg() {
        return isdigg;
    }

    public void setIsdigg(int isdigg) {
        this.isdigg = isdigg;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof JsSdkLikeEntity)) {
            return false;
        }
        JsSdkLikeEntity other = (JsSdkLikeEntity) o;
        return appid == other.appid && Objects.equals(contentid, other.contentid) && Objects.equals(siteid, other.siteid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(appid, contentid, siteid);
    }
}
