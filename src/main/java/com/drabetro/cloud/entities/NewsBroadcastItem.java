package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A broadcast programme that a user can be reminded of: its id, title, host's icon, page url
 * (which also keys the reminder) and the daily air time "HH:mm:ss".
 */
public class NewsBroadcastItem implements Serializable {

    private String id;
    private String title;
    private String icon;
    private String url;
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
