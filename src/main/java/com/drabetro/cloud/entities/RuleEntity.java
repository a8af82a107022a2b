package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A points rule: how points are won (name) and how many (count, shown as it is, e.g. "+5").
 */
public class RuleEntity implements Serializable {

    private String name;
    private String count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
