package com.drabetro.cloud.politicalofficialaccount.entity;

/**
 * A department in a ranking: its name and its rate (a percentage).
 */
public class POARankItem {

    private String name;
    private String rate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
