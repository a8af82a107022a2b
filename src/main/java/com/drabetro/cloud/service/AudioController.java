package com.drabetro.cloud.service;

import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

/**
 * The audio service's media session: tells the system whether the audio plays, is paused or has
 * stopped.
 */
public class AudioController {

    private final MediaSessionCompat session;

    public AudioController(Context context, CjyAudioPlayService service) {
        session = new MediaSessionCompat(context, service.getClass().getSimpleName());
        session.setActive(true);
    }

    public void updatePlaybackState(int state) {
        session.setPlaybackState(new PlaybackStateCompat.Builder()
                .setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1f).build());
    }

    public void release() {
        session.setActive(false);
        session.release();
    }
}
