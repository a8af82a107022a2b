package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A mini-program or service that a menu entry opens.
 */
public class BaseServiceEntity implements Serializable {

    private String appid;
    private String appkey;
    private String appurl;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getAppurl() {
        return appurl;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }
}
