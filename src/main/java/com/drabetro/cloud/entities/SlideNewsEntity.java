package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The slides of a slider: the slide items, their count on the server, the seconds each slide
 * shows (qtime) and the slider's style (slidertype).
 */
public class SlideNewsEntity implements Serializable {

    private float qtime;
    private List<NewItem> lists;
    private int total;
    private int slidertype;

    public float getQtime() {
        return qtime;
    }

    public void setQtime(float qtime) {
        this.qtime = qtime;
    }

    public List<NewItem> getLists() {
        return lists;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSlidertype() {
        return slidertype;
    }

    public void setSlidertype(int slidertype) {
        this.slidertype = slidertype;
    }
}
