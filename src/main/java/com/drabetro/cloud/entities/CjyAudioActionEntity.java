/*
 * Carries an audio command code, one of the constants below, and optionally the NewItem it applies
 * to. The one-argument constructor leaves newItem null.
 */
package com.drabetro.cloud.entities;

public class CjyAudioActionEntity {
    public static final int START = 1;
    public static final int PLAY_PAUSE = 2;
    public static final int PAUSE = 3;
    public static final int STOP = 4;
    public static final int PREV = 5;
    public static final int NEXT = 6;

    public int action;
    public NewItem newItem;

    public CjyAudioActionEntity(int action) {
        this.action = action;
    }

    public CjyAudioActionEntity(int action, NewItem newItem) {
        this.action = action;
        this.newItem = newItem;
    }
}
