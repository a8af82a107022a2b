package com.drabetro.cloud.entities;

/**
 * A row of the important-news list: a news item, or a category title when categoryName is set.
 */
public class ImportantNews extends NewItem {

    private String categoryName;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
