/*
 * Holds one audio status code. The constants name the values, but the constructor accepts any int.
 */
package com.drabetro.cloud.entities;

public class CjyAudioStatusEntity {
    public static final int PLAYING = 1;
    public static final int PAUSED = 2;
    public static final int PREPARING = 3;
    public static final int ENDED = 4;
    public static final int ERROR = 5;

    public int status;

    public CjyAudioStatusEntity(int status) {
        this.status = status;
    }
}
