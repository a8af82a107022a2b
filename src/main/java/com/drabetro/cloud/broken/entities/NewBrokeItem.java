package com.drabetro.cloud.broken.entities;

/**
 * A department in a consult ranking: its name and its rate in percent.
 */
public class NewBrokeItem {

    private String name;
    private int rate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }
}
