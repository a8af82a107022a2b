package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A menu's news list, as it is shown and cached.
 */
public class MenuListEntity implements Serializable {

    private NewsItemEntity list;

    public NewsItemEntity getList() {
        return list;
    }

    public void setList(NewsItemEntity list) {
        this.list = list;
    }
}
