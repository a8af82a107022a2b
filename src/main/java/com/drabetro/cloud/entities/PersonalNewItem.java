package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A row of the personalised page: a news row (newItem), a services row (service) or a section
 * divider (neither).
 */
public class PersonalNewItem implements Serializable {

    /** The news of a news row; null on a services row and a section divider. */
    public NewItem newItem;

    /** The services of a services row. */
    public PersonalServiceEntity service;

    /** A section divider's title, and the content list that its "more" opens (of site siteid). */
    public String part_name;

    public String contentlistid;

    private String siteid;

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public NewItem getNewItem() {
        return newItem;
    }

    public void setNewItem(NewItem newItem) {
        this.newItem = newItem;
    }
}
