package com.drabetro.cloud.entities;

/**
 * The E-Hui-Ban server's answer to a code or registration request: the real-name authentication
 * state of the phone's member.
 */
public class EHuiBanRealNameAuthEntity {

    private String realnameauth;

    public String getRealnameauth() {
        return realnameauth;
    }

    public void setRealnameauth(String realnameauth) {
        this.realnameauth = realnameauth;
    }
}
