package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a news list, and whether a next page exists.
 */
public class NewsItemEntity implements Serializable {

    private List<NewItem> lists;
    private boolean nextpage;

    public List<NewItem> getLists() {
        return lists;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }

    /** The position of the opened item in the list, when the list is handed to a detail screen. */
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** The public-welfare account whose news these are. */
    private com.drabetro.cloud.callera.entities.SubscriptionsEntity.Subscription publiclistinfo;

    public com.drabetro.cloud.callera.entities.SubscriptionsEntity.Subscription getPubliclistinfo() {
        return publiclistinfo;
    }

    public void setPubliclistinfo(com.drabetro.cloud.callera.entities.SubscriptionsEntity.Subscription publiclistinfo) {
        this.publiclistinfo = publiclistinfo;
    }
}
