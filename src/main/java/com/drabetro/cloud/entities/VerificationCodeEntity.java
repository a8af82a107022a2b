package com.drabetro.cloud.entities;

/**
 * The answer to an SMS code request: the mobile number it was sent to.
 */
public class VerificationCodeEntity {

    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
