package com.drabetro.cloud.entities;

/**
 * One day of a channel's programme guide: the weekday, the date ("MM.dd") and whether it is the
 * chosen day.
 */
public class PelveLiaDateEntity {

    private String week;
    private String day_dot;
    private boolean selected;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getDay_dot() {
        return day_dot;
    }

    public void setDay_dot(String day_dot) {
        this.day_dot = day_dot;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
