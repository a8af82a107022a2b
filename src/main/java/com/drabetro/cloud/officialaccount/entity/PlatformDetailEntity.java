package com.drabetro.cloud.officialaccount.entity;

/**
 * An official account as its Q&A card shows it.
 */
public class PlatformDetailEntity {

    private String accountName;
    private String avatar;
    private String desc;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /** 0 when the member has not subscribed to the account. */
    private int issubscribed;

    /** 1 when the account shows its subscriber count. */
    private int issubscribeNum;

    private int subscribeNum;

    public int getIssubscribed() {
        return issubscribed;
    }

    public void setIssubscribed(int issubscribed) {
        this.issubscribed = issubscribed;
    }

    public int getIssubscribeNum() {
        return issubscribeNum;
    }

    public void setIssubscribeNum(int issubscribeNum) {
        this.issubscribeNum = issubscribeNum;
    }

    public int getSubscribeNum() {
        return subscribeNum;
    }

    public void setSubscribeNum(int subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    /** The account's id, which its detail screen takes as "accountid". */
    private String accountId;

    /** 1: the account is blacklisted (shown with a fixed picture, not its avatar). */
    private int isblack;

    /** The account's latest content: its title and time. */
    private String contentTitle;

    private String contentTime;

    /** How many of the account's contents the member has not read. */
    private int dotnum;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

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
