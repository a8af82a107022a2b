/*
 * Serializable page of applet results: a next-page flag, a total count, a version string and a
 * list of NewItem, with total 0 and nextpage false until set.
 */
package com.drabetro.cloud.applets;

import com.drabetro.cloud.entities.NewItem;

import java.io.Serializable;
import java.util.List;

public class AppletsEntity implements Serializable {

    private boolean nextpage;
    private int total;
    private String version;
    private List<NewItem> list;

    public List<NewItem> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public String getVersion() {
        return version;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public void setList(List<NewItem> list) {
        this.list = list;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
