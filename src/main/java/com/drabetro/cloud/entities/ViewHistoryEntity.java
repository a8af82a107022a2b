/*
 * Carries the member's reading history as a list of NewItem entries, which is null until set.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * The member's reading history.
 */
public class ViewHistoryEntity {

    private List<NewItem> list;

    public List<NewItem> getList() {
        return list;
    }

    public void setList(List<NewItem> list) {
        this.list = list;
    }
}
