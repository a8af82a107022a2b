package com.zt.player;

/**
 * The one player view that plays now: starting a player stops the one before, and the screens
 * that show players pause it, let BACK leave its full screen, or release it.
 */
public class IjkVideoPlayerManager {

    private static IjkVideoPlayerManager instance;

    private BaseIjkVideoView current;

    public static synchronized IjkVideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new IjkVideoPlayerManager();
        }
        return instance;
    }

    /** The view starts playing: the one that played before is released. */
    void setCurrent(BaseIjkVideoView view) {
        if (current != null && current != view) {
            current.release(true);
        }
        current = view;
    }

    void remove(BaseIjkVideoView view) {
        if (current == view) {
            current = null;
        }
    }

    BaseIjkVideoView getCurrent() {
        return current;
    }

    /** Pauses the player that plays now, when the screen or tab that shows it is left. */
    public void onPause() {
        if (current != null && current.isPlaying()) {
            current.pause();
        }
    }

    /** BACK leaves the full screen of the current player: true when it did so. */
    public boolean onBackKeyPressed() {
        if (current != null && current.isFullScreen()) {
            current.changeToNormalScreen();
            return true;
        }
        return false;
    }

    /** Releases the current player for good and forgets it. */
    public void destory() {
        if (current != null) {
            BaseIjkVideoView view = current;
            current = null;
            view.onDestroy();
        }
    }
}
