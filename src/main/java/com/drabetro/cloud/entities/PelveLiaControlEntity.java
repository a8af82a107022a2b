package com.drabetro.cloud.entities;

/**
 * The stream that a live TV or radio channel's control currently points at.
 */
public class PelveLiaControlEntity {

    private String control_url;

    public String getControl_url() {
        return control_url;
    }

    public void setControl_url(String control_url) {
        this.control_url = control_url;
    }
}
