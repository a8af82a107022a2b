package com.drabetro.cloud.listener;

/**
 * Commands to the background audio player service (MediaPlayerService): play a url, stop and end
 * the service, free the player; a web page hands its audio url over as SERVICE_PREPARED.
 */
public enum AudioPlayerType {
    SERVICE_PLAY_ENTRY, SERVICE_CLEAR_PLAYER, SERVICE_RELEASE, SERVICE_PREPARED
}
