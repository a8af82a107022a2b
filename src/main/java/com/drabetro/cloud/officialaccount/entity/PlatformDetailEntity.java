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
}
