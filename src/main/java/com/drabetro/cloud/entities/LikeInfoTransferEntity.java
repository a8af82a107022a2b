/*
 * Wraps a list of JsSdkLikeEntity items. The getter returns the stored list itself, which is null
 * until set.
 */
package com.drabetro.cloud.entities;

import java.util.List;

public class LikeInfoTransferEntity {
    private List<JsSdkLikeEntity> data;

    public List<JsSdkLikeEntity> getData() {
        return data;
    }

    public void setData(List<JsSdkLikeEntity> data) {
        this.data = data;
    }
}
