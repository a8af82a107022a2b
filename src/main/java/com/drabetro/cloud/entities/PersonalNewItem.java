package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A row of the personalised page; a news row carries its item.
 */
public class PersonalNewItem implements Serializable {

    private NewItem newItem;

    public NewItem getNewItem() {
        return newItem;
    }

    public void setNewItem(NewItem newItem) {
        this.newItem = newItem;
    }
}
