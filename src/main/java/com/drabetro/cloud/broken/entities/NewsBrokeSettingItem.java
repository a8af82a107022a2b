package com.drabetro.cloud.broken.entities;

/**
 * The consult settings: notice is the HTML of the notice a member reads before asking.
 */
public class NewsBrokeSettingItem {

    private String notice;

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
