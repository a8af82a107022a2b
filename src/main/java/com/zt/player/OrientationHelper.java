package com.zt.player;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Turning the device sideways while a video plays opens its full screen, and turning it upright
 * again leaves it; on while enabled and the player is on screen. Full screen opened by its button
 * is left only once the device has been turned sideways and back.
 */
public class OrientationHelper extends OrientationEventListener {

    private final BaseIjkVideoView videoView;
    private boolean orientationEnable = true;
    private boolean sideways;

    public OrientationHelper(Context context, BaseIjkVideoView videoView) {
        super(context);
        this.videoView = videoView;
    }

    public void setOrientationEnable(boolean enable) {
        orientationEnable = enable;
        if (!enable) {
            disable();
        }
    }

    /** Listens while the player is on screen, if enabled. */
    void start() {
        if (orientationEnable && canDetectOrientation()) {
            enable();
        }
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        boolean landscape = (degrees > 60 && degrees < 120) || (degrees > 240 && degrees < 300);
        boolean portrait = degrees < 30 || degrees > 330;
        if (landscape && videoView.isPlaying() && !videoView.isFullScreen()) {
            videoView.changeToFullScreen();
        } else if (portrait && sideways && videoView.isFullScreen()) {
            videoView.changeToNormalScreen();
        }
        if (landscape || portrait) {
            sideways = landscape;
        }
    }
}
