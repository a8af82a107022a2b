package com.drabetro.cloud.entities;

import com.drabetro.cloud.listener.AudioPlayerType;

/**
 * An EventBus report of the audio player to the screens: it prepares the audio audioPath
 * (SERVICE_PREPARING), ended it (SERVICE_AUDIO_OVER), or stands at seekToPosition of duration
 * (SERVICE_UPDATE_NAME).
 */
public class EBAudioUIEntity {

    private AudioPlayerType cmdType;
    private String audioPath;
    private int duration;
    private int seekToPosition;

    public AudioPlayerType getCmdType() {
        return cmdType;
    }

    public void setCmdType(AudioPlayerType cmdType) {
        this.cmdType = cmdType;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSeekToPosition() {
        return seekToPosition;
    }

    public void setSeekToPosition(int seekToPosition) {
        this.seekToPosition = seekToPosition;
    }
}
