package com.drabetro.cloud.politicalofficialaccount.entity;

import java.io.Serializable;

/**
 * A service of a government account: its name, whether it has a new notification, and whether
 * its row shows a divider below it.
 */
public class POAServiceEntity implements Serializable {

    private String name;
    private boolean hasNewNotification;
    private boolean bottomVisible;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHasNewNotification() {
        return hasNewNotification;
    }

    public void setHasNewNotification(boolean hasNewNotification) {
        this.hasNewNotification = hasNewNotification;
    }

    public boolean isBottomVisible() {
        return bottomVisible;
    }

    public void setBottomVisible(boolean bottomVisible) {
        this.bottomVisible = bottomVisible;
    }
}
