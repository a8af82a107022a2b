/*
 * Pairs a status code from the constants below with an optional detail entity and NewItem. The
 * one-argument constructor leaves both references null.
 */
package com.drabetro.cloud.entities;

public class CjyAudioVisiEntity {
    public static final int CLEAR = 1;
    public static final int UPDATE = 2;
    public static final int PLAY = 3;
    public static final int PAUSE = 4;

    public int status;
    public NewsDetailEntity entity;
    public NewItem newItem;

    public CjyAudioVisiEntity(int status, NewsDetailEntity entity, NewItem newItem) {
        this.status = status;
        this.entity = entity;
        this.newItem = newItem;
    }

    public CjyAudioVisiEntity(int status) {
        this.status = status;
    }
}
