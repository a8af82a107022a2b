package com.drabetro.cloud.entities;

/**
 * An entry of an article's popup menu: its name, its icon (a drawable id) and its action code.
 */
public class PopArticleItemEntity {

    private final String name;
    private final int id;
    private final int action;

    public PopArticleItemEntity(String name, int id, int action) {
        this.name = name;
        this.id = id;
        this.action = action;
    }

    public String getName() {
        return name;
    }

    /** The entry's icon, a drawable id. */
    public int getId() {
        return id;
    }
}
