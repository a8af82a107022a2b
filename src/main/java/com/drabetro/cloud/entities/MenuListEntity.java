package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A menu's news list, as it is shown and cached.
 */
public class MenuListEntity implements Serializable {

    private NewsItemEntity list;
    private SlideNewsEntity slide;

    /** The channel's slides (first page only), or null. */
    public SlideNewsEntity getSlide() {
        return slide;
    }

    public void setSlide(SlideNewsEntity slide) {
        this.slide = slide;
    }

    public NewsItemEntity getList() {
        return list;
    }

    public void setList(NewsItemEntity list) {
        this.list = list;
    }
}
