package com.drabetro.cloud.entities;

/**
 * The network for a web page: state false when offline, else its type.
 */
public class JsSdkNetworkEntity {

    private boolean state;
    private String type;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
