package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * One of the member's services: its icon and name, the key it opens by (from) and whether the app
 * opens it itself (local). recommend 1 marks a service the site fixes, 2 one the member moved.
 */
public class PersonalServiceItemEntity implements Serializable {

    private String ico;
    private String name;
    private String from;
    private boolean local;
    private int recommend;

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }
}
