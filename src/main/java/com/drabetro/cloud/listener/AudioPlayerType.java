package com.drabetro.cloud.listener;

/**
 * Commands to the background audio player service (MediaPlayerService): play a url, stop and end
 * the service, free the player; a web page hands its audio url over as SERVICE_PREPARED. An audio
 * bar asks the player to seek (SERVICE_SEEK_TO) and hears it preparing an audio, ending one and
 * telling its position (SERVICE_PREPARING, SERVICE_AUDIO_OVER, SERVICE_UPDATE_NAME).
 */
public enum AudioPlayerType {
    SERVICE_PLAY_ENTRY, SERVICE_CLEAR_PLAYER, SERVICE_RELEASE, SERVICE_PREPARED,
    SERVICE_SEEK_TO, SERVICE_PREPARING, SERVICE_AUDIO_OVER, SERVICE_UPDATE_NAME
}
