/*
 * Plays a stream in a BaseIjkVideoView with all its built-in controls turned off: the button and
 * replay ids are 0, and the icon, timer, click, buffer and popup hooks do nothing.
 * setVideoWithThumb sets the path and shows a picture over the surface. changeUIWithState hides
 * that picture once the player reports playing, and passes the complete state on to the listener
 * set by setOnCompletionListener. startPlayback starts the player only when it is not already
 * playing.
 */
package com.drabetro.cloud.cjy.live.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.cj.yun.sheke.R
import com.nostra13.universalimageloader.core.ImageLoader
import com.zt.player.BaseIjkVideoView
import com.zt.player.ijk.widget.media.IjkPlayerSettings
import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * The full-screen player of the vertical live room: the stream's picture until it plays, no
 * controls of its own (the room's buttons lie over it).
 */
class LiveShoppingVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    BaseIjkVideoView(context, attrs, defStyle) {

    /**
     * Called from changeUIWithState when the state becomes complete; while null, completion goes
     * unreported.
     */
    private var completionListener: IMediaPlayer.OnCompletionListener? = null

    /** The stream (null for none) and its picture, shown until the stream plays. */
    fun setVideoWithThumb(url: String?, thumb: String?) {
        setVideoPath(url)
        val thumbView = findViewById<ImageView>(R.id.thumbView)
        // The picture is made visible again on every call, even if an earlier stream had hidden
        // it. With an empty thumb no load is started, so the view keeps whatever image it last
        // had.
        thumbView.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(thumb)) ImageLoader.getInstance().displayImage(thumb, thumbView)
    }

    fun startPlayback() {
        // Goes through the base class's start handler only when the player is not playing, so a
        // repeated call does nothing while a stream runs.
        if (!isPlaying) handleStartBtnClick()
    }

    fun setOnCompletionListener(listener: IMediaPlayer.OnCompletionListener) {
        completionListener = listener
    }

    override fun changeUIWithState(state: Int) {
        super.changeUIWithState(state)
        // The picture hides only on the playing state; a later pause or buffer does not bring it
        // back, only another setVideoWithThumb does.
        if (state == STATE_PLAYING) findViewById<View>(R.id.thumbView).visibility = View.GONE
        if (state == STATE_COMPLETE) completionListener?.onCompletion(mediaPlayer)
    }

    override fun getLayoutId() = R.layout.live_shopping_vertical_video_view
    override fun getPlayBtnId() = 0
    override fun getFullScreenBtnId() = 0
    override fun getSurfaceContainerId() = R.id.surface_container
    override fun getBackBtnId() = 0
    override fun getHdBtnId() = 0
    override fun getVideoLockedBtnId() = 0
    override fun getReplayViewLayoutId() = 0
    override fun getReplayViewId() = 0
    /**
     * Asks the ijk settings to draw the video on a TextureView.
     */
    override fun getSettings() = IjkPlayerSettings().apply { setEnableTextureView(true) }
    override fun setPlayingIcon() {}
    override fun setPausedIcon() {}
    override fun setFullScreenBtnZoomInIcon() {}
    override fun setFullScreenBtnZoomOutIcon() {}
    override fun setBackBtnIcon() {}
    override fun startProgressTimer() {}
    override fun cancelProgressTimer() {}
    override fun surfaceContainerClick() {}
    override fun surfaceContainerDoubleClick() {}
    override fun setBufferProgress(percent: Int) {}
    override fun initHDPopupWindow() {}
    override fun handleHDBtnClick() {}
    override fun hideNormalControlView() {}
    override fun hideTinyControlView() {}
}
