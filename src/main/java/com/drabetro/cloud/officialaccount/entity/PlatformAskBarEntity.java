/*
 * Holds one page of Q&A entries together with the account they belong to, and a nextpage flag that
 * tells a caller whether another page can be requested.
 */
package com.drabetro.cloud.officialaccount.entity;

import java.util.ArrayList;

/**
 * One page of an official account's questions and answers, with the account.
 */
public class PlatformAskBarEntity {

    private ArrayList<PlatformQAEntity> data;
    private PlatformDetailEntity account;
    /**
     * Defaults to false when never set, so a page without the flag reads as the last one.
     */
    private boolean nextpage;

    public ArrayList<PlatformQAEntity> getData() {
        return data;
    }

    public void setData(ArrayList<PlatformQAEntity> data) {
        this.data = data;
    }

    public PlatformDetailEntity getAccount() {
        return account;
    }

    public void setAccount(PlatformDetailEntity account) {
        this.account = account;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }
}
