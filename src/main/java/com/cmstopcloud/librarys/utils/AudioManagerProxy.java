package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * The audio focus of a player: asking whether focus is held requests it when it is not; another
 * app taking focus clears it, and releasing gives it back.
 */
public class AudioManagerProxy implements AudioManager.OnAudioFocusChangeListener {

    private final AudioManager audioManager;
    private boolean hasFocus;

    public AudioManagerProxy(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean isHasFocus() {
        if (!hasFocus) {
            hasFocus = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                    == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        return hasFocus;
    }

    public void releaseAudioFocus() {
        audioManager.abandonAudioFocus(this);
        hasFocus = false;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        hasFocus = focusChange == AudioManager.AUDIOFOCUS_GAIN;
    }
}
