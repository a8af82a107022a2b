/*
 * Holds one contribution category as plain get/set pairs of id, site id and display name. All
 * three are strings that stay null until set, and nothing checks or converts them.
 */
package com.drabetro.cloud.entities;

/**
 * A category that a contribution can be filed under.
 */
public class ContributeCategoryItem {

    private String category_id;
    private String siteid;
    private String name;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
