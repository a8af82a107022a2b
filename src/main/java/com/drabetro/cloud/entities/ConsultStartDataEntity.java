package com.drabetro.cloud.entities;

/**
 * The consult start configuration: the area and level that the rankings are for.
 */
public class ConsultStartDataEntity {

    private String area_id;
    private String level;

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /** The days after a reply within which the asker may still assess it. */
    private int comment_time;

    public int getComment_time() {
        return comment_time;
    }

    public void setComment_time(int comment_time) {
        this.comment_time = comment_time;
    }
}
