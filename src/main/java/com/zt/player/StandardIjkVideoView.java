/*
 * Builds the standard controls on top of BaseIjkVideoView: initView finds the layout's parts and
 * creates the orientation and network helpers, which run only while the view is attached to a
 * window. Each state change goes through changeUIWithState, which sets the layers from one fixed
 * pattern per state, then the play button, replay view and pause cover. While the progress timer
 * runs, progressTask reposts itself once a second to refresh the times, the seek bar and the thin
 * progress line. The render view's height is worked out again whenever it is added, the aspect
 * ratio changes or the view is resized.
 */
package com.zt.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cj.yun.sheke.R;
import com.zt.player.ijk.widget.media.IjkPlayerSettings;

/**
 * The player's standard look: a top bar (back, title), a bottom bar (time, seek bar, full screen),
 * a play button, a loading spinner, a thin progress line while the bars are hidden, a replay
 * button at the end, and the pause picture. A tap on the video shows or hides the bars, a double
 * tap pauses or resumes; turning the device sideways opens full screen; on mobile data the first
 * start of the day says so.
 */
public class StandardIjkVideoView extends BaseIjkVideoView {

    protected View topLayout;
    protected View bottomLayout;
    protected OrientationHelper orientationHelper;
    protected NetworkChangeHelper networkChangeHelper;
    /** Shown over the video while it is paused, when set. */
    protected Bitmap mFullPauseBitmap;

    private View bgProgressLayout;
    private View fullScreenMask;
    private View loadingProgressBar;
    private ImageView pauseCover;
    private SeekBar seekBar;
    private ProgressBar bottomProgress;
    private TextView currentTime;
    private TextView totalTime;
    /**
     * Read by applyAspectRatio: 1 fills the container, any other value gives the 16:9 window.
     */
    private int aspectRatio;
    /**
     * Self-reposting refresh loop, started by startProgressTimer and stopped by
     * cancelProgressTimer.
     */
    private Runnable progressTask;

    public StandardIjkVideoView(Context context) {
        super(context);
    }

    public StandardIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        topLayout = findViewById(R.id.ijk_top_layout);
        bottomLayout = findViewById(R.id.ijk_bottom_layout);
        bgProgressLayout = findViewById(R.id.ijk_bg_progress_layout);
        fullScreenMask = findViewById(R.id.ijk_full_screen_mask);
        loadingProgressBar = findViewById(R.id.ijk_loading);
        pauseCover = findViewById(R.id.ijk_pause_cover);
        seekBar = findViewById(R.id.ijk_seek_bar);
        bottomProgress = findViewById(R.id.ijk_bottom_progress);
        currentTime = findViewById(R.id.ijk_current_time);
        totalTime = findViewById(R.id.ijk_total_time);
        // Both helpers hold this view and act on it later; they only listen between
        // onAttachedToWindow and onDetachedFromWindow.
        orientationHelper = new OrientationHelper(getContext(), this);
        networkChangeHelper = new NetworkChangeHelper(getContext(), this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && getDuration() > 0) {
                    // Progress is a 0 to 100 percentage, multiplied before dividing: duration
                    // 200000 ms at 25 seeks to 50000 ms. Only user drags seek, so setProgress from
                    // progressTask never triggers a seek.
                    seekTo(getDuration() * progress / 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        progressTask = () -> {
            long duration = getDuration();
            long position = getCurrentPosition();
            currentTime.setText(CTUtils.stringForTime(position));
            totalTime.setText(CTUtils.stringForTime(duration));
            // With position 90500 and duration 181000 the texts read 01:30 and 03:01 and progress
            // is 50; an unknown duration of 0 gives 0 rather than dividing by zero.
            int progress = duration > 0 ? (int) (position * 100 / duration) : 0;
            seekBar.setProgress(progress);
            bottomProgress.setProgress(progress);
            // Reposts itself, so it keeps running every 1000 ms until removeCallbacks is called
            // with it.
            postDelayed(progressTask, 1000);
        };
        // Gives the layers their idle look before anything plays.
        changeUIWithState(STATE_IDLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        orientationHelper.start();
        networkChangeHelper.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops both listeners when the view leaves the window, so a view off screen is neither
        // switched to full screen nor paused by a network change.
        orientationHelper.disable();
        networkChangeHelper.stop();
    }

    /** 1 when the video may play as is; 0 on mobile data before today's prompt. */
    protected int getAllowPlayState() {
        // Either the prompt already shown today or the setting allowing mobile data counts as
        // asked; 0 comes only when neither holds and the device is on mobile data.
        boolean asked = CTUtils.sameDay || CTUtils.isAllowVideoDataPlay();
        return asked || !NetworkChangeHelper.isMobile(getContext()) ? 1 : 0;
    }

    @Override
    protected void startPlay() {
        // The toast is shown at most until sameDay is set; playback still starts either way.
        if (getAllowPlayState() == 0) {
            Toast.makeText(getContext(), R.string.ijk_mobile_data_play, Toast.LENGTH_SHORT).show();
            CTUtils.sameDay = true;
        }
        super.startPlay();
    }

    /** Frees the player for good; with clearPath the view also forgets its video. */
    public void onDestroy(boolean clearPath) {
        // The path is cleared after onDestroy, so a later start has no video to play.
        onDestroy();
        if (clearPath) {
            videoUrl = null;
        }
    }

    /** 1 fills the view with the video; 0 (the default) shows it in a centred 16:9 window. */
    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        applyAspectRatio();
    }

    @Override
    protected void addRenderView() {
        super.addRenderView();
        applyAspectRatio();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so the container's new width is read after the current layout pass.
        post(this::applyAspectRatio);
    }

    private void applyAspectRatio() {
        if (renderView == null) {
            return;
        }
        LayoutParams params = (LayoutParams) renderView.getLayoutParams();
        params.gravity = Gravity.CENTER;
        // A container 1080 wide gives a height of 1080 * 9 / 16 = 607; before layout the width is
        // 0, so the video fills the view until the next resize.
        params.height = aspectRatio == 1 || surfaceContainer.getWidth() == 0
                ? ViewGroup.LayoutParams.MATCH_PARENT : surfaceContainer.getWidth() * 9 / 16;
        renderView.setLayoutParams(params);
    }

    /** Shows each layer as given, in this order. */
    protected void setViewsVisible(int surfaceContainerVisible, int bgProgressLayoutVisible, int bottomLayoutVisible,
                                   int fullScreenBtnVisible, int fullScreenMaskVisible, int loadingProgressBarVisible,
                                   int topLayoutVisible) {
        surfaceContainer.setVisibility(surfaceContainerVisible);
        bgProgressLayout.setVisibility(bgProgressLayoutVisible);
        bottomLayout.setVisibility(bottomLayoutVisible);
        fullScreenBtn.setVisibility(fullScreenBtnVisible);
        fullScreenMask.setVisibility(fullScreenMaskVisible);
        loadingProgressBar.setVisibility(loadingProgressBarVisible);
        topLayout.setVisibility(topLayoutVisible);
    }

    @Override
    protected void changeUIWithState(int state) {
        super.changeUIWithState(state);
        // The full screen mask appears only when paused in full screen.
        int mask = isFullScreen() ? VISIBLE : GONE;
        switch (state) {
            case STATE_PREPARING:
            case STATE_PREPARED:
                // While loading, only the video, the spinner and the top bar show.
                setViewsVisible(VISIBLE, GONE, GONE, GONE, GONE, VISIBLE, VISIBLE);
                break;
            case STATE_PLAYING:
                // While playing, the bars are hidden and the thin progress line stands in for
                // them.
                setViewsVisible(VISIBLE, VISIBLE, GONE, VISIBLE, GONE, GONE, GONE);
                break;
            case STATE_PAUSE:
                setViewsVisible(VISIBLE, GONE, VISIBLE, VISIBLE, mask, GONE, VISIBLE);
                break;
            case STATE_ERROR:
                // On error the video surface itself is hidden, leaving the top bar so the user can
                // go back.
                setViewsVisible(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE);
                break;
            default:
                // Idle, complete and any other state show the video, the full screen button and
                // the top bar.
                setViewsVisible(VISIBLE, GONE, GONE, VISIBLE, GONE, GONE, VISIBLE);
                break;
        }
        // At the end the play button gives way to the replay view.
        playBtn.setVisibility(state == STATE_PREPARING || state == STATE_PREPARED || state == STATE_PLAYING
                || state == STATE_COMPLETE ? GONE : VISIBLE);
        replayView.setVisibility(state == STATE_COMPLETE ? VISIBLE : GONE);
        if (state == STATE_COMPLETE) {
            resetProgressAndTime();
        }
        // The cover is cleared in every other state, so an old picture never stays over a playing
        // video.
        boolean cover = state == STATE_PAUSE && mFullPauseBitmap != null;
        pauseCover.setImageBitmap(cover ? mFullPauseBitmap : null);
        pauseCover.setVisibility(cover ? VISIBLE : GONE);
    }

    @Override
    protected void resetProgressAndTime() {
        super.resetProgressAndTime();
        seekBar.setProgress(0);
        bottomProgress.setProgress(0);
        currentTime.setText(CTUtils.stringForTime(0));
    }

    /** A tap on the video shows the bars and the play button, or hides them. */
    protected void toggleControlView() {
        // The bottom bar's visibility decides the toggle; the thin progress line always shows
        // opposite to the bars.
        int shown = bottomLayout.getVisibility() == VISIBLE ? GONE : VISIBLE;
        topLayout.setVisibility(shown);
        bottomLayout.setVisibility(shown);
        playBtn.setVisibility(shown);
        bgProgressLayout.setVisibility(shown == VISIBLE ? GONE : VISIBLE);
    }

    @Override
    protected void changeToFullScreen() {
        super.changeToFullScreen();
        // Stretches this view to fill its parent; the parent's own size is not changed here.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
        }
    }

    @Override
    protected void changeToNormalScreen() {
        super.changeToNormalScreen();
        ViewGroup.LayoutParams params = getLayoutParams();
        // The saved size is restored only when both parts are positive; otherwise the view keeps
        // the MATCH_PARENT size from full screen.
        if (params != null && originWidth > 0 && originHeight > 0) {
            params.width = originWidth;
            params.height = originHeight;
            setLayoutParams(params);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ijk_standard_video_view;
    }

    @Override
    protected int getPlayBtnId() {
        return R.id.ijk_play;
    }

    @Override
    protected int getFullScreenBtnId() {
        return R.id.ijk_full_screen;
    }

    @Override
    protected int getSurfaceContainerId() {
        return R.id.surface_container;
    }

    @Override
    protected int getBackBtnId() {
        return R.id.ijk_back;
    }

    @Override
    protected int getHdBtnId() {
        // No view id is given for an HD button.
        return 0;
    }

    @Override
    protected int getVideoLockedBtnId() {
        // No view id is given for a lock button either.
        return 0;
    }

    @Override
    protected int getReplayViewLayoutId() {
        return R.id.ijk_replay_layout;
    }

    @Override
    protected int getReplayViewId() {
        return R.id.ijk_replay;
    }

    @Override
    protected IjkPlayerSettings getSettings() {
        // A new settings object is made on each call.
        return new IjkPlayerSettings();
    }

    /**
     * The play button in the layout must be a TextView, as must the full screen and back buttons
     * below, or these casts throw.
     */
    @Override
    protected void setPlayingIcon() {
        ((TextView) playBtn).setText(R.string.ijk_pause);
    }

    @Override
    protected void setPausedIcon() {
        ((TextView) playBtn).setText(R.string.ijk_play);
    }

    @Override
    protected void setFullScreenBtnZoomInIcon() {
        ((TextView) fullScreenBtn).setText(R.string.ijk_full_screen);
    }

    @Override
    protected void setFullScreenBtnZoomOutIcon() {
        ((TextView) fullScreenBtn).setText(R.string.ijk_exit_full_screen);
    }

    @Override
    protected void setBackBtnIcon() {
        ((TextView) backBtn).setText(R.string.ijk_back);
    }

    @Override
    protected void startProgressTimer() {
        // Removing first keeps a second refresh loop from running beside the first.
        removeCallbacks(progressTask);
        post(progressTask);
    }

    @Override
    protected void cancelProgressTimer() {
        removeCallbacks(progressTask);
    }

    @Override
    protected void surfaceContainerClick() {
        toggleControlView();
    }

    @Override
    protected void surfaceContainerDoubleClick() {
        // A double tap acts exactly like pressing the play button.
        handleStartBtnClick();
    }

    @Override
    protected void setBufferProgress(int percent) {
        // The buffered share uses the same 0 to 100 scale as the playback progress.
        seekBar.setSecondaryProgress(percent);
    }

    /** The standard view has no HD button (getHdBtnId is 0), so this is never called. */
    @Override
    protected void initHDPopupWindow() {
    }

    @Override
    protected void handleHDBtnClick() {
    }

    @Override
    protected void hideNormalControlView() {
        // Only the bars are hidden; the play button and the thin progress line are left as they
        // are.
        topLayout.setVisibility(GONE);
        bottomLayout.setVisibility(GONE);
    }

    /** The standard view has no small window whose controls could show. */
    @Override
    protected void hideTinyControlView() {
    }
}
