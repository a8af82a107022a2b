package com.drabetro.cloud.entities;

/**
 * The playable address of a Weibo post's video; msg is "success" when there is one.
 */
public class WeiboVideoEntity {

    private String msg;
    private String url;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
