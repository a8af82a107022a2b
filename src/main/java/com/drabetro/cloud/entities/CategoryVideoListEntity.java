/*
 * Wraps a page of a category's videos one level deep. list holds a VideoList, whose lists carries
 * the NewItem entries and whose nextpage says whether more follow, so readers go through
 * getList().getLists().
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * One page of a category's videos.
 */
public class CategoryVideoListEntity {

    private VideoList list;

    public VideoList getList() {
        return list;
    }

    public void setList(VideoList list) {
        this.list = list;
    }

    public static class VideoList {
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
    }
}
