package com.drabetro.common;

/**
 * A playback status event; status 1 stops the audio service.
 */
public class PlayStatusEvent {

    public int status;

    public PlayStatusEvent(int status) {
        this.status = status;
    }
}
