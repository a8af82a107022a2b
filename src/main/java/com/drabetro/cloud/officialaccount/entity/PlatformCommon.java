package com.drabetro.cloud.officialaccount.entity;

/**
 * The result of an official-account action: data 1 when it took effect.
 */
public class PlatformCommon {

    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
