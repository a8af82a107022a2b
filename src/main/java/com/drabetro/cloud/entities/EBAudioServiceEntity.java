package com.drabetro.cloud.entities;

import com.drabetro.cloud.listener.AudioPlayerType;

/**
 * An EventBus command to the audio player, such as SERVICE_SEEK_TO with the position to seek to.
 */
public class EBAudioServiceEntity {

    private final AudioPlayerType cmdType;
    private final int position;

    public EBAudioServiceEntity(AudioPlayerType cmdType, int position) {
        this.cmdType = cmdType;
        this.position = position;
    }

    public AudioPlayerType getCmdType() {
        return cmdType;
    }

    public int getPosition() {
        return position;
    }
}
