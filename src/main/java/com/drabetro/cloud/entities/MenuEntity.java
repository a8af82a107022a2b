package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A menu of the app: its id and name, its type ("link" for a web page) with its url, and the app
 * it belongs to.
 */
public class MenuEntity extends MenuChildEntity implements Serializable {

    private int menuid;
    private String name;
    private String type;
    private int appid;
    private String url;

    public MenuEntity() {
    }

    /** A menu made by the app itself (the "me" tab), with its id, name and icon. */
    public MenuEntity(int menuid, String name, String icon) {
        this.menuid = menuid;
        this.name = name;
        setIcon(icon);
    }

    public int getMenuid() {
        return menuid;
    }

    public void setMenuid(int menuid) {
        this.menuid = menuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
