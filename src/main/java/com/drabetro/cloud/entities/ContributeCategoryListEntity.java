/*
 * Wraps the category list in a single field, stored and returned as given, so a null list stays
 * null.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * The contribution categories, under "date".
 */
public class ContributeCategoryListEntity {

    private List<ContributeCategoryItem> date;

    public List<ContributeCategoryItem> getDate() {
        return date;
    }

    public void setDate(List<ContributeCategoryItem> date) {
        this.date = date;
    }
}
