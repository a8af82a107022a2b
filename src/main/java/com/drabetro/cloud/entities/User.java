package com.drabetro.cloud.entities;

/**
 * An account to share with: its name and its uid, which picks its local icon.
 */
public class User {

    private String username;
    private int uid;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
