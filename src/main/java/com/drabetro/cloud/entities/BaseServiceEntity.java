package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A mini-program or service that a menu entry opens; a service of the services page has its name,
 * icon, keywords and address (appurl).
 */
public class BaseServiceEntity implements Serializable {

    private String appid;
    private String appkey;
    private String appurl;
    private String name;
    private String ico;
    private String keywords;

    /** The kind of program ("wechat" for a WeChat mini program). */
    private String type;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }

    public String getAppurl() {
        return appurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
