package com.drabetro.cloud.entities;

/**
 * A location (an area) of the ask-politics lists.
 */
public class PoliticianLocationListEntity {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
