/*
 * A holder read from a paged reply: data carries the question items of this page, and nextpage
 * stays true while more pages remain.
 */
package com.drabetro.cloud.consult.entity;

import java.util.List;

/**
 * One page of questions, and whether a next page follows.
 */
public class ConsultListDataEntity {

    private List<ConsultNewsItem> data;
    private boolean nextpage;

    public List<ConsultNewsItem> getData() {
        return data;
    }

    public void setData(List<ConsultNewsItem> data) {
        this.data = data;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }
}
