package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;

import com.zt.player.StandardIjkVideoView;

/**
 * The player of a live TV or radio channel, on the app's player module: its stream can be switched
 * while it plays.
 */
public class TvPlayerView extends StandardIjkVideoView {

    public TvPlayerView(Context context) {
        super(context);
    }

    public TvPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isPreparing() {
        return currentState == STATE_PREPARING;
    }

    /** Plays this stream at once, in place of the one playing. */
    public void changeVideoPath(String url) {
        changeVideoPath(url, true);
    }

    /** Takes this stream; it plays at once with autoStart, else at the next start. */
    public void changeVideoPath(String url, boolean autoStart) {
        setVideoPath(url);
        if (autoStart) {
            startPlay();
        }
    }
}
