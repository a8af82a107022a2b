package com.drabetro.cloud.politicalofficialaccount.entity;

import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;

/**
 * A government account as its lists show it: the account's subscribe fields, whether it is
 * blacklisted (isblack 1), its latest content's title and time, and its unread count (dotnum).
 */
public class POADetailEntity extends PlatformDetailEntity {

    private int isblack;
    private String contentTitle;
    private String contentTime;
    private int dotnum;

    public int getIsblack() {
        return isblack;
    }

    public void setIsblack(int isblack) {
        this.isblack = isblack;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentTime() {
        return contentTime;
    }

    public void setContentTime(String contentTime) {
        this.contentTime = contentTime;
    }

    public int getDotnum() {
        return dotnum;
    }

    public void setDotnum(int dotnum) {
        this.dotnum = dotnum;
    }
}
