/*
 * Plays one video path in a view built from a subclass's layout. startPlay makes a fresh
 * IjkMediaPlayer and render view, whose listeners move currentState through changeUIWithState,
 * which subclasses extend. Button clicks reach onClick by id, surface taps go through a gesture
 * detector unless locked, and full-screen changes set window flags and orientation between the
 * FullScreenListener calls. setVideoPath and startPlay both call release before a new source or
 * player.
 */
package com.zt.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zt.player.ijk.widget.media.IjkPlayerSettings;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The base of the app's video views over ijkplayer. A subclass names its layout and the ids of its
 * controls; this class plays the video path through an IjkMediaPlayer, reports each state to
 * changeUIWithState, handles the play, full-screen, back, replay, HD and lock buttons and the taps
 * on the surface, and keeps one view playing at a time through IjkVideoPlayerManager.
 */
public abstract class BaseIjkVideoView extends FrameLayout implements View.OnClickListener {

    /**
     * The values currentState takes; changeUIWithState sets each one, while release(false) sets
     * STATE_IDLE directly.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSE = 4;
    public static final int STATE_COMPLETE = 5;

    /** Told around each change between the normal and the full-screen window. */
    public interface FullScreenListener {
        void beforeStartFullWindow();

        void afterStartFullWindow();

        void beforeExitFullWindow();

        void afterExitFullWindow();
    }

    /**
     * Found in initView; null when the subclass gives 0 for the id or the layout has no such view.
     */
    protected View playBtn;
    protected View fullScreenBtn;
    protected View backBtn;
    protected View replayView;
    protected ViewGroup surfaceContainer;
    protected View renderView;
    protected String videoUrl;
    /**
     * Set by the setters below and not read in this class.
     */
    protected int originWidth;
    protected int originHeight;
    /**
     * Flipped by the lock button; while true, single and double taps on the surface are ignored,
     * but buttons still respond.
     */
    protected boolean isLocked;
    protected boolean loop;
    /**
     * Null until startPlay and again after release; each method here that uses it checks for null
     * first.
     */
    protected IjkMediaPlayer mediaPlayer;
    protected int currentState = STATE_IDLE;

    /**
     * True from changeToFullScreen to changeToNormalScreen; decides which of the two the
     * full-screen button calls.
     */
    private boolean fullScreen;
    /**
     * The last percentage from the buffering callback; back to 0 on release and
     * resetProgressAndTime.
     */
    private int bufferedPercentage;
    private FullScreenListener fullScreenListener;
    private IMediaPlayer.OnErrorListener onErrorListener;

    public BaseIjkVideoView(Context context) {
        this(context, null);
    }

    public BaseIjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView runs from here, before the subclass's field initializers, so the getters it calls
     * must not depend on the subclass's fields.
     */
    public BaseIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /** Inflates the layout and finds the controls by the ids the subclass names. */
    protected void initView() {
        // The layout is inflated into this FrameLayout, so the ids below are looked up among its
        // children.
        View.inflate(getContext(), getLayoutId(), this);
        playBtn = bind(getPlayBtnId());
        fullScreenBtn = bind(getFullScreenBtnId());
        backBtn = bind(getBackBtnId());
        // The replay, HD and lock buttons only need a click listener, so their views are not kept.
        bind(getReplayViewId());
        bind(getHdBtnId());
        bind(getVideoLockedBtnId());
        // replayView is the whole replay layout, with no click listener; the replay button inside
        // it was bound above.
        replayView = findViewById(getReplayViewLayoutId());
        surfaceContainer = findViewById(getSurfaceContainerId());
        // The touch listener returns the detector's answer, so onDown must answer true for the
        // container to receive the rest of the gesture.
        GestureDetector taps = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed single tap comes only after the double-tap timeout, so one gesture
                // never calls both handlers.
                if (!isLocked) {
                    surfaceContainerClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!isLocked) {
                    surfaceContainerDoubleClick();
                }
                return true;
            }
        });
        surfaceContainer.setOnTouchListener((v, event) -> taps.onTouchEvent(event));
        // The HD popup is built only when the subclass has an HD button.
        if (getHdBtnId() != 0) {
            initHDPopupWindow();
        }
        setBackBtnIcon();
        setFullScreenBtnZoomInIcon();
        setPausedIcon();
    }

    private View bind(int id) {
        // Id 0 means the subclass has no such control; neither that nor a missing view gets a
        // listener.
        View view = id == 0 ? null : findViewById(id);
        if (view != null) {
            view.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only views bound in initView call this; the first getter whose id matches decides the
        // action.
        int id = v.getId();
        if (id == getPlayBtnId()) {
            handleStartBtnClick();
        } else if (id == getFullScreenBtnId()) {
            if (fullScreen) {
                changeToNormalScreen();
            } else {
                changeToFullScreen();
            }
        } else if (id == getBackBtnId()) {
            onBackPressed();
        } else if (id == getReplayViewId()) {
            startPlay();
        } else if (id == getHdBtnId()) {
            handleHDBtnClick();
        } else if (id == getVideoLockedBtnId()) {
            // Only the flag read by the tap handlers changes here.
            isLocked = !isLocked;
        }
    }

    /** A new source: the player of the old one is released, and the next start plays this one. */
    public void setVideoPath(String videoPath) {
        // The old player is freed without redrawing the controls; the new path is only stored, and
        // nothing plays until a start.
        if (mediaPlayer != null) {
            release(false);
        }
        videoUrl = videoPath;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        // Applies at once to an existing player; startPlay passes the flag to each new one.
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(loop);
        }
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setFullScreenListener(FullScreenListener listener) {
        fullScreenListener = listener;
    }

    public void setOriginWidth(int originWidth) {
        this.originWidth = originWidth;
    }

    public void setOriginHeight(int originHeight) {
        this.originHeight = originHeight;
    }

    /** The play button: starts the video, pauses it while it plays, resumes it while paused. */
    public void handleStartBtnClick() {
        // Ignored without a path, and while preparing, where a tap would otherwise release the
        // player and start preparing again.
        if (TextUtils.isEmpty(videoUrl) || currentState == STATE_PREPARING) {
            return;
        }
        // Example: STATE_PAUSE with a player resumes it at its position; STATE_COMPLETE,
        // STATE_ERROR or STATE_IDLE falls through to startPlay, which opens the path again from
        // the start.
        if (isPlaying()) {
            pause();
        } else if (mediaPlayer != null && currentState == STATE_PAUSE) {
            IjkVideoPlayerManager.getInstance().setCurrent(this);
            mediaPlayer.start();
            changeUIWithState(STATE_PLAYING);
        } else {
            startPlay();
        }
    }

    /** Opens the video path from the start in a new player; it plays once prepared. */
    protected void startPlay() {
        // The old player goes first, so the view holds at most one; the controls are not reset
        // since PREPARING follows.
        release(false);
        IjkVideoPlayerManager.getInstance().setCurrent(this);
        // The surface callbacks read mediaPlayer when they fire, so they hand the surface to
        // whichever player is current then.
        addRenderView();
        IjkMediaPlayer player = new IjkMediaPlayer();
        mediaPlayer = player;
        player.setLooping(loop);
        // Playback starts as soon as preparation ends: PREPARED is reported before start() and
        // PLAYING after it.
        player.setOnPreparedListener(mp -> {
            changeUIWithState(STATE_PREPARED);
            mp.start();
            changeUIWithState(STATE_PLAYING);
        });
        player.setOnCompletionListener(mp -> changeUIWithState(STATE_COMPLETE));
        player.setOnBufferingUpdateListener((mp, percent) -> {
            bufferedPercentage = percent;
            setBufferProgress(percent);
        });
        // STATE_ERROR is shown first; with no listener set, true is returned, marking the error
        // handled, otherwise the listener's answer is returned.
        player.setOnErrorListener((mp, what, extra) -> {
            changeUIWithState(STATE_ERROR);
            return onErrorListener == null || onErrorListener.onError(mp, what, extra);
        });
        try {
            player.setDataSource(videoUrl);
        } catch (IOException e) {
            changeUIWithState(STATE_ERROR);
            return;
        }
        player.prepareAsync();
        // prepareAsync returns at once; the prepared listener moves the state on when preparation
        // ends.
        changeUIWithState(STATE_PREPARING);
    }

    /** The render view for the player, a TextureView or a SurfaceView as the settings ask. */
    protected void addRenderView() {
        if (renderView != null) {
            surfaceContainer.removeView(renderView);
        }
        // A new render view each time, chosen by the settings.
        renderView = getSettings().useSurfaceView() ? new SurfaceView(getContext()) : new TextureView(getContext());
        if (renderView instanceof SurfaceView) {
            ((SurfaceView) renderView).getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    if (mediaPlayer != null) {
                        // The holder's surface goes to the player, and null on destroy so the
                        // player stops drawing to a surface being torn down.
                        mediaPlayer.setDisplay(holder);
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    if (mediaPlayer != null) {
                        mediaPlayer.setDisplay(null);
                    }
                }
            });
        } else {
            ((TextureView) renderView).setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                private Surface surface;

                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                    // The Surface wrapping the texture is kept so it can be released when the
                    // texture is destroyed.
                    surface = new Surface(texture);
                    if (mediaPlayer != null) {
                        mediaPlayer.setSurface(surface);
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                    if (mediaPlayer != null) {
                        mediaPlayer.setSurface(null);
                    }
                    if (surface != null) {
                        surface.release();
                        surface = null;
                    }
                    // True lets the TextureView release the texture itself after this returns.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                }
            });
        }
        // Index 0 puts the video under every other child of the container, so controls laid over
        // it stay visible.
        surfaceContainer.addView(renderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void pause() {
        // Only a playing player is paused, so this does nothing while preparing, paused or idle.
        if (isPlaying()) {
            mediaPlayer.pause();
            changeUIWithState(STATE_PAUSE);
        }
    }

    public void seekTo(long position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public long getDuration() {
        // 0 without a player; otherwise the player's values, in milliseconds.
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    public long getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    public int getBufferedPercentage() {
        return bufferedPercentage;
    }

    public int getCurrentState() {
        return currentState;
    }

    /** Stops and frees the player; with resetUi the view shows its idle state again. */
    public void release(boolean resetUi) {
        cancelProgressTimer();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        bufferedPercentage = 0;
        // With resetUi false only the field is set and changeUIWithState is not called, so the
        // controls keep their look.
        if (resetUi) {
            changeUIWithState(STATE_IDLE);
        } else {
            currentState = STATE_IDLE;
        }
    }

    /** Releases the player for good: leaves full screen and is no longer the current player. */
    public void onDestroy() {
        // Full screen is left first to restore the window flags and portrait orientation, then the
        // player is freed and the idle state shown.
        if (fullScreen) {
            changeToNormalScreen();
        }
        release(true);
        IjkVideoPlayerManager.getInstance().remove(this);
    }

    /** BACK leaves full screen, or else closes the screen that shows the player. */
    public void onBackPressed() {
        if (fullScreen) {
            changeToNormalScreen();
        } else {
            // The Activity found by unwrapping the context is finished; with none found, back does
            // nothing.
            Activity activity = activity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /** Shows no progress again (after the end, before a replay). */
    protected void resetProgressAndTime() {
        // Stops the timer and zeroes the buffer value in the field and on screen.
        cancelProgressTimer();
        bufferedPercentage = 0;
        setBufferProgress(0);
    }

    boolean isFullScreen() {
        return fullScreen;
    }

    /** The state's icons and progress timer; subclasses add their own layout changes. */
    protected void changeUIWithState(int state) {
        // PLAYING shows the playing icon and starts the timer; PREPARING and PREPARED stop the
        // timer and keep the icon; the rest stop it and show the paused icon. Example:
        // STATE_COMPLETE stops the timer and shows paused.
        currentState = state;
        if (state == STATE_PLAYING) {
            setPlayingIcon();
            startProgressTimer();
        } else {
            cancelProgressTimer();
            if (state != STATE_PREPARING && state != STATE_PREPARED) {
                setPausedIcon();
            }
        }
    }

    /**
     * The listener hears before the flag, window and orientation change, and after the icon and
     * controls are updated.
     */
    protected void changeToFullScreen() {
        if (fullScreenListener != null) {
            fullScreenListener.beforeStartFullWindow();
        }
        fullScreen = true;
        Activity activity = activity();
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Sensor landscape lets either landscape side follow the device; the full-screen flag
            // hides the status bar.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        setFullScreenBtnZoomOutIcon();
        hideNormalControlView();
        if (fullScreenListener != null) {
            fullScreenListener.afterStartFullWindow();
        }
    }

    protected void changeToNormalScreen() {
        if (fullScreenListener != null) {
            fullScreenListener.beforeExitFullWindow();
        }
        fullScreen = false;
        Activity activity = activity();
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Leaving full screen always requests portrait, whatever the orientation was before.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setFullScreenBtnZoomInIcon();
        hideTinyControlView();
        if (fullScreenListener != null) {
            fullScreenListener.afterExitFullWindow();
        }
    }

    private Activity activity() {
        Context context = getContext();
        // Walks down the wrapper chain to the first Activity; a context that wraps none, such as
        // the application context, gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    protected abstract int getLayoutId();

    protected abstract int getPlayBtnId();

    protected abstract int getFullScreenBtnId();

    protected abstract int getSurfaceContainerId();

    protected abstract int getBackBtnId();

    /** 0 when the view has no HD (quality) button. */
    protected abstract int getHdBtnId();

    /** 0 when the view has no lock button. */
    protected abstract int getVideoLockedBtnId();

    /** The layout shown when the video has ended. */
    protected abstract int getReplayViewLayoutId();

    /** The button in it that plays the video again. */
    protected abstract int getReplayViewId();

    /**
     * Asked at each addRenderView to choose between a SurfaceView and a TextureView.
     */
    protected abstract IjkPlayerSettings getSettings();

    protected abstract void setPlayingIcon();

    protected abstract void setPausedIcon();

    protected abstract void setFullScreenBtnZoomInIcon();

    protected abstract void setFullScreenBtnZoomOutIcon();

    protected abstract void setBackBtnIcon();

    /**
     * Started on PLAYING; cancelled on every other state and on release.
     */
    protected abstract void startProgressTimer();

    protected abstract void cancelProgressTimer();

    /**
     * Called only while the view is not locked; a double tap calls surfaceContainerDoubleClick
     * instead.
     */
    protected abstract void surfaceContainerClick();

    protected abstract void surfaceContainerDoubleClick();

    /**
     * Given each buffering percentage as it arrives, and 0 on resetProgressAndTime.
     */
    protected abstract void setBufferProgress(int percent);

    /**
     * Called from initView only when getHdBtnId is not 0.
     */
    protected abstract void initHDPopupWindow();

    protected abstract void handleHDBtnClick();

    /** Hides the normal window's controls (on entering full screen). */
    protected abstract void hideNormalControlView();

    /** Hides the small window's controls (on leaving full screen). */
    protected abstract void hideTinyControlView();
}
