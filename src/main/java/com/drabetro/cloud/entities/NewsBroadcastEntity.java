/*
 * Extends MenuListEntity with a list of album NewItems, a list of broadcast items and a nextpage
 * flag. The flag reads false until set, and both lists are null until set.
 */
package com.drabetro.cloud.entities;

import java.util.List;

public class NewsBroadcastEntity extends MenuListEntity {
    private static final long serialVersionUID = 1L;
    private List<NewItem> albums;
    private List<NewsBroadcastItem> tvs;
    private boolean nextpage;

    public List<NewItem> getAlbums() {
        return albums;
    }

    public List<NewsBroadcastItem> getTvs() {
        return tvs;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public void setAlbums(List<NewItem> albums) {
        this.albums = albums;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }

    public void setTvs(List<NewsBroadcastItem> tvs) {
        this.tvs = tvs;
    }
}
