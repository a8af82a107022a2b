/*
 * One page of PlatformItem contents with a nextpage flag, which is false unless set, telling
 * whether more pages follow.
 */
package com.drabetro.cloud.officialaccount.entity;

import java.util.List;

/**
 * One page of an official account's contents.
 */
public class PlatformItemListEntity {

    private List<PlatformItem> data;
    private boolean nextpage;

    public List<PlatformItem> getData() {
        return data;
    }

    public void setData(List<PlatformItem> data) {
        this.data = data;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }
}
