/*
 * A live-stream and video player view built on BaseIjkVideoView that lays out a 16:9 player at
 * screen width, with a title bar, control bars, a seek bar, a barrage overlay with its switch,
 * countdown notices and a disconnected panel. Callers start with setupLiveVideo (or its shorter
 * wrappers), which records state_code and isLive, loads the URL and thumbnail, or shows the
 * disconnected panel. Player state changes then arrive through changeUIWithState, which shows or
 * hides the loading, failure, replay and control layouts. For non-live content, a self-reposting
 * ProgressTask updates the time text and seek bar once a second. Taps on the surface or the
 * barrage overlay toggle the controls unless the replay view is showing.
 */
package com.drabetro.cloud.cjy.live.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.cjy.live.countdownview.CountdownView
import com.drabetro.cloud.cjy.live.entity.BarrageEntity
import com.drabetro.cloud.cjy.live.entity.EBLiveShoppingStateEntity
import com.drabetro.cloud.utils.ScreenUtils
import com.cmstopcloud.librarys.utils.BgTool
import com.cmstopcloud.librarys.utils.ViewUtil
import com.nostra13.universalimageloader.core.ImageLoader
import com.wondertek.cj_yun.R
import com.zt.player.BaseIjkVideoView
import com.zt.player.CTUtils
import com.zt.player.ijk.widget.media.IjkPlayerSettings
import de.greenrobot.event.EventBus
import java.lang.ref.WeakReference

class LiveVideoView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : BaseIjkVideoView(context, attributeSet, defStyle) {

    /**
     * Invoked when the disconnected button is clicked; it is routed through onClick.
     */
    private var disconnectedListener: (() -> Unit)? = null
    /**
     * Receives the new on/off value after the user taps the barrage switch; setBarrageVisible does
     * not invoke it.
     */
    private var changeBarrageListener: ((Boolean) -> Unit)? = null
    /**
     * Decides whether the barrage switch is shown in full screen; null means it has not been set
     * and is treated as hidden.
     */
    private var barrageEnabled: Boolean? = null

    /**
     * When true, the seek bar is hidden and the progress timer is neither started nor cancelled;
     * showPlayerState recomputes it from the duration.
     */
    private var isLive = false
    private var mNoticeLayout: View? = null
    private var mCountdownView: CountdownView? = null
    private var screenWidth = ScreenUtils.getScreenWidth(context)

    /**
     * Only the value 2 lets setupLiveVideo load a stream and lets startPlayIfPossible start
     * playback; any other value leaves the disconnected panel visible.
     */
    private var state_code = 2

    /**
     * Returning true consumes every touch on the surface, so only ACTION_UP acts, toggling the
     * controls unless the replay view is up.
     */
    private val surfaceTouchListener = View.OnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_UP) {
            if (replayView.visibility != View.VISIBLE) {
                toggleControls()
            }
        }
        true
    }

    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                // Maps the 0–100 progress onto the duration; for example, duration 200000 and
                // progress 25 gives 200000*25/100 = 50000 for seekTo.
                val duration = duration
                val newPosition = duration.times(progress) / 100
                seekBar.progress = progress
                seekTo(newPosition)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {

        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {

        }
    }

    /**
     * Sizes the root layout to the screen width and a 16:9 height by integer division, e.g. width
     * 1080 gives height 1080*9/16 = 607, and saves both as the origin size that
     * changeToNormalScreen restores.
     */
    init {
        findCachedView<View>(R.id.root_layout).apply {
            layoutParams = layoutParams.apply {
                width = screenWidth
                height = screenWidth * 9 / 16
            }
        }.also {
            setOriginWidth(screenWidth)
            setOriginHeight(screenWidth * 9 / 16)
        }

        findCachedView<View>(R.id.surface_container).setOnTouchListener(surfaceTouchListener)

        // The switch's tag stores the barrage on/off Boolean and starts as true; the click handler
        // and refreshBarrageIcon read it back with an unchecked cast, so the tag must always hold
        // a Boolean.
        findCachedView<ImageView>(R.id.barrageSwitch).apply {
            this.tag = true
            setOnClickListener {
                // Reads the current state, stores its inverse, shows or hides the overlay to
                // match, redraws the icon and then reports the new value to the listener.
                val isOpen = findCachedView<ImageView>(R.id.barrageSwitch).tag as Boolean
                findCachedView<ImageView>(R.id.barrageSwitch).tag = !isOpen
                findCachedView<BarrageView>(R.id.barrageView).visibility =
                    if (!isOpen) View.VISIBLE else View.GONE
                refreshBarrageIcon()
                this@LiveVideoView.changeBarrageListener?.invoke(!isOpen)
            }
        }
        findCachedView<BarrageView>(R.id.barrageView).setOnClickListener(this)
        findCachedView<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(seekBarListener)
        findCachedView<SeekBar>(R.id.seekBar).isPressed = true
        findCachedView<TextView>(R.id.disconnnectedBtn).apply {
            background = ShapeUtils.createRectangleGradientDrawable(
                resources.getDimension(com.zt.player.R.dimen.DIMEN_16DP),
                ContextCompat.getColor(context, com.cj.yun.sheke.R.color.color_DF1819)
            )
            setOnClickListener(this@LiveVideoView)
        }
    }

    /**
     * Holds a single ProgressTask instance so that removeCallbacks can find and remove the exact
     * runnable that was posted.
     */
    private val progressRunnable = ProgressTask(this)

    /**
     * Holds the view only through a weak reference, so a pending post does not keep it reachable;
     * once the view is gone, run does nothing and stops reposting.
     */
    private class ProgressTask(view: LiveVideoView) : Runnable {
        private val viewRef = WeakReference(view)
        override fun run() {
            val view = viewRef.get()
            view?.apply {
                updatePlayProgress()
                // Reposts itself every 1000 ms; the chain ends only when cancelProgressTimer
                // removes it or the view is no longer reachable.
                postDelayed(this@ProgressTask, 1000)
            }
        }

    }


    private fun showControlLayouts() {
        ViewUtil.setMarqueeText(findCachedView<TextView>(R.id.videoTitle))
        ViewUtil.EntryFromButtom(context, findCachedView<LinearLayout>(R.id.bottomLayout))
        ViewUtil.EntryFromTop(context, findCachedView<RelativeLayout>(R.id.topLayout))
    }

    /**
     * 顯示資訊通知視圖
     */
    private fun showNotice(
        isTop: Boolean,
        text: String?,
        time: Long,
        listener: CountdownView.CountdownEndListener?
    ) {
        // Chooses between the top and the centre notice; mNoticeLayout and mCountdownView keep the
        // last choice, and showReplayState later shows that same layout again.
        if (isTop) {
            mNoticeLayout = findCachedView<LinearLayout>(R.id.noticeTopView)
            mCountdownView = findCachedView<CountdownView>(R.id.topCountdownView)
            findCachedView<TextView>(R.id.noticeTopTextView).text = text
        } else {
            mNoticeLayout = findCachedView<LinearLayout>(R.id.noticeLayout)
            mCountdownView = findCachedView<CountdownView>(R.id.centerCountdownView)
            findCachedView<TextView>(R.id.noticeCenterTextView).text = text
        }
        mNoticeLayout?.visibility = View.VISIBLE
        // The trailer button stays hidden when there is no URL to play; when present, tapping it
        // closes the notice and calls startPlayIfPossible, which still checks the URL and
        // state_code.
        if (videoUrl.isNullOrEmpty()) {
            findCachedView<TextView>(R.id.watchTrailerView).visibility = View.GONE
        }
        findCachedView<TextView>(R.id.watchTrailerView).setOnClickListener {
            mNoticeLayout?.visibility = View.GONE
            this.startPlayIfPossible()
        }
        mCountdownView?.setCountdownTime(time)
        // Forwards the end event to the caller with the current mCountdownView field, not with the
        // countdown argument.
        mCountdownView?.setOnCountdownEndListener(object : CountdownView.CountdownEndListener {
            override fun onCountdownEnd(countdown: CountdownView?) {
                listener?.onCountdownEnd(mCountdownView)
            }
        })
    }

    /**
     * 顯示或隱藏控制條
     */
    private fun toggleControls() {
        // The bottom bar's visibility is treated as the visibility of the whole control set.
        if (findCachedView<LinearLayout>(R.id.bottomLayout).visibility == View.VISIBLE) {
            hideControls()
        } else {
            showControlLayouts()
        }
    }

    private fun <T : View> findCachedView(id: Int): T = findViewById(id)

    /**
     * 隱藏控制條
     */
    private fun hideControls() {
        ViewUtil.LeaveFromButtom(context, findCachedView<LinearLayout>(R.id.bottomLayout))
        ViewUtil.LeaveFromTop(context, findCachedView<RelativeLayout>(R.id.topLayout))
    }

    /**
     * 控制播放按鈕的圖示
     */
    override fun setPlayingIcon() {
        this.playBtn.background =
            ContextCompat.getDrawable(context, com.cj.yun.sheke.R.drawable.video_paly)
    }

    override fun setPausedIcon() {
        this.playBtn.background =
            ContextCompat.getDrawable(context, com.cj.yun.sheke.R.drawable.video_pause)
    }

    /**
     * 是否隱藏進度條
     */
    private fun updateSeekBarVisibility() {
        // INVISIBLE rather than GONE keeps the seek bar row's space in the layout during live
        // playback.
        findCachedView<LinearLayout>(R.id.seekBarLayout).visibility =
            if (isLive) View.INVISIBLE else View.VISIBLE
    }

    /**
     * 顯示有時間相關控件
     */
    private fun showControlsWithTime() {
        findCachedView<RelativeLayout>(R.id.topLayout).visibility = View.VISIBLE
        findCachedView<LinearLayout>(R.id.bottomLayout).visibility = View.VISIBLE
        if (isLive.not()) {
            findCachedView<TextView>(R.id.totalTimeView).text = CTUtils.stringForTime(duration)
        }

    }

    /**
     * 顯示top
     */
    private fun showTopLayout() {
        findCachedView<RelativeLayout>(R.id.topLayout).visibility = View.VISIBLE
    }

    /**
     * Runs only for non-live content. Progress is position*100/duration, e.g. 30000*100/120000 =
     * 25. A position of 0 or less resets the time text and the progress to the initial values.
     */
    private fun updatePlayProgress() {
        if (this.isLive.not()) {
            if (this.currentPosition > 0) {
                findCachedView<TextView>(R.id.playTimeView).text =
                    CTUtils.stringForTime(this.currentPosition)
                findCachedView<SeekBar>(R.id.seekBar).progress =
                    (this.currentPosition.times(100) / this.duration).toInt()
                findCachedView<SeekBar>(R.id.seekBar).secondaryProgress = bufferedPercentage
            } else {
                findCachedView<TextView>(R.id.playTimeView).text =
                    context.getString(com.cj.yun.sheke.R.string.initial_time)
                findCachedView<SeekBar>(R.id.seekBar).progress = 0
            }
        }

    }

    /**
     * UI變換ByError
     */
    private fun changeUIWithError() {
        // Pauses and then calls onDestroy before switching to the failure UI, and hides the
        // surface so that only the failure layout and the top bar remain.
        findCachedView<RelativeLayout>(R.id.failLayout).visibility = View.VISIBLE
        pauseVideo()
        onDestroy()
        showTopLayout()
        hideBottomLayout()
        hideLoading()
        this.surfaceContainer.visibility = View.GONE
    }

    /**
     * UI變換ByPlaying
     */
    private fun changeUIWithPlaying() {
        // Posts a LIVE_PLAY event on EventBus every time the playing state arrives, so subscribers
        // can receive it repeatedly.
        EventBus.getDefault().post(EBLiveShoppingStateEntity(EBLiveShoppingStateEntity.LIVE_PLAY))
        hideLoading()
        hideReplayView()
    }

    /**
     * UI變換ByPreparing
     */
    private fun changeUIWithPreparing() {
        showLoading()
        hideReplayView()
        hideFailLayout()
    }

    /**
     * 显示断开连接ui
     */
    private fun showDisconnectedLayout() {
        findCachedView<LinearLayout>(R.id.disconnnectedLayout).visibility = View.VISIBLE
    }

    /**
     * UI變換ByComplete
     */
    private fun showReplayState() {
        // Shows the replay view together with the last used notice layout, if any, and resets the
        // progress and time through resetProgressAndTime.
        mNoticeLayout?.visibility = View.VISIBLE
        this.replayView.visibility = View.VISIBLE
        showTopLayout()
        setPausedIcon()
        resetProgressAndTime()
    }

    /**
     * 顯示播放畫面及控制條
     */
    private fun showPlayerState() {
        this.surfaceContainer.visibility = View.VISIBLE
        // Overrides the isLive flag passed to setupLiveVideo: a duration of 0 or less counts as
        // live, which hides the seek bar and skips the total-time text.
        this.isLive = this.duration <= 0
        updateSeekBarVisibility()
        showControlsWithTime()
    }

    /**
     * 隱藏Bottom
     */
    private fun hideBottomLayout() {
        findCachedView<LinearLayout>(R.id.bottomLayout).visibility = View.GONE
    }

    /**
     * 隱藏FailLayout
     */
    private fun hideFailLayout() {
        findCachedView<RelativeLayout>(R.id.failLayout).visibility = View.GONE
    }

    /**
     * 隱藏ReplayView
     */
    private fun hideReplayView() {
        this.replayView.visibility = View.GONE
    }

    /**
     * 隱藏Loading
     */
    private fun hideLoading() {
        findCachedView<LinearLayout>(R.id.loadingLayout).visibility = View.INVISIBLE
    }

    /**
     * 顯示Loading
     */
    private fun showLoading() {
        findCachedView<LinearLayout>(R.id.loadingLayout).visibility = View.VISIBLE
    }

    /**
     * 暫停Video
     */
    private fun pauseVideo() {
        this.pause()
    }

    override fun handleHDBtnClick() {

    }

    private fun refreshBarrageIcon() {
        val barrageEnabled = findCachedView<ImageView>(R.id.barrageSwitch).tag as Boolean
        findCachedView<ImageView>(R.id.barrageSwitch).setImageResource(
            if (barrageEnabled) com.cj.yun.sheke.R.drawable.live_shopping_barrage_icon_fullscreen else com.cj.yun.sheke.R.drawable.live_shopping_close_barrage_icon_fullscreen
        )
    }

    // 直播影片標題
    fun setVideoTitle(title: String?) {
        findCachedView<TextView>(R.id.videoTitle).text = title
        showTopLayout()
        showDisconnectedLayout()
    }

    // 直播開始
    fun startLive(title: String?, thumbUrl: String?) {
        // Uses null as the URL and state_code 2, so the disconnected panel is hidden, setVideoPath
        // receives null and no notice is shown.
        setupLiveVideo(null, title, thumbUrl, false, false, null, 0L, 2, null)
    }

    // 直播開始
    fun startLiveWithOptions(
        url: String?,
        title: String?,
        thumbUrl: String?,
        isLive: Boolean,
        state_code: Int
    ) {
        setupLiveVideo(url, title, thumbUrl, isLive, false, null, 0L, state_code, null)
    }

    // 直播開始
    fun setupLiveVideo(
        url: String?,
        title: String?,
        thumbUrl: String?,
        isLive: Boolean,
        noticeTitleOnTop: Boolean,
        noticeTitle: String?,
        noticeSecond: Long,
        state_code: Int,
        listener: CountdownView.CountdownEndListener?
    ) {
        // videoUrl is cleared first, so when state_code is not 2 and the method returns early,
        // startPlayIfPossible and the trailer button have no URL to play.
        videoUrl = null
        this.state_code = state_code
        this.isLive = isLive
        findCachedView<TextView>(R.id.videoTitle).text = title
        showTopLayout()
        if (state_code != 2) {
            showDisconnectedLayout()
            return
        }
        findCachedView<LinearLayout>(R.id.disconnnectedLayout).visibility = View.GONE
        // The path is set before showNotice runs, so the notice's empty-URL check sees whatever
        // setVideoPath left in videoUrl.
        this.setVideoPath(url)
        setPlayingIcon()
        // A notice and countdown appear only when noticeSecond is positive.
        if (noticeSecond > 0) {
            showNotice(noticeTitleOnTop, noticeTitle, noticeSecond, listener)
        }
        // An empty or null thumbnail URL hides the thumbnail; otherwise ImageLoader loads it into
        // the view.
        if (TextUtils.isEmpty(thumbUrl)) {
            findCachedView<ImageView>(R.id.thumbView).visibility = View.GONE
        } else {
            findCachedView<ImageView>(R.id.thumbView).visibility = View.VISIBLE
            ImageLoader.getInstance()
                .displayImage(
                    thumbUrl, findCachedView<ImageView>(
                        R.id.thumbView
                    )
                )
        }
    }


    override fun getLayoutId() = com.cj.yun.sheke.R.layout.live_shopping_video_view

    override fun surfaceContainerClick() {

    }

    override fun surfaceContainerDoubleClick() {

    }

    override fun setBufferProgress(percent: Int) {

    }

    override fun getFullScreenBtnId(): Int {
        return com.cj.yun.sheke.R.id.viewZoom
    }

    override fun initHDPopupWindow() {

    }

    /**
     * Both the zoom-in and zoom-out icons use the same drawable, so the button looks the same in
     * either screen mode.
     */
    override fun setFullScreenBtnZoomInIcon() {
        this.fullScreenBtn.background =
            ContextCompat.getDrawable(
                context,
                com.cj.yun.sheke.R.drawable.live_shopping_fullscreen_icon
            )
    }

    override fun setFullScreenBtnZoomOutIcon() {
        this.fullScreenBtn.background =
            ContextCompat.getDrawable(
                context,
                com.cj.yun.sheke.R.drawable.live_shopping_fullscreen_icon
            )
    }

    override fun changeToFullScreen() {
        super.changeToFullScreen()
        // Expands the root layout to MATCH_PARENT in both directions after the base class switches
        // to full screen.
        findCachedView<FrameLayout>(R.id.root_layout).layoutParams = findCachedView<FrameLayout>(
            R.id.root_layout
        ).layoutParams.let {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.MATCH_PARENT
            return@let it
        }
        // Shows the barrage switch only when setBarrageEnabled(true) has been called; false or
        // unset hides it.
        findCachedView<ImageView>(R.id.barrageSwitch).run {
            visibility = barrageEnabled?.let {
                if (it) View.VISIBLE else View.GONE
            } ?: run {
                View.GONE
            }
        }
    }

    override fun changeToNormalScreen() {
        super.changeToNormalScreen()
        // Restores the 16:9 size saved in init; the barrage switch is always hidden outside full
        // screen.
        findCachedView<FrameLayout>(R.id.root_layout).layoutParams =
            findCachedView<FrameLayout>(R.id.root_layout).layoutParams.let {
                it.width = originWidth
                it.height = originHeight
                return@let it
            }
        findCachedView<ImageView>(R.id.barrageSwitch).visibility = View.GONE
    }

    override fun setBackBtnIcon() {
        BgTool.setTextColorAndIcon(
            context,
            this.backBtn as TextView,
            com.cj.yun.sheke.R.string.text_icon_contribution_back
        )
    }

    override fun getPlayBtnId(): Int {
        return com.cj.yun.sheke.R.id.playBtn
    }

    override fun hideNormalControlView() {

    }

    override fun hideTinyControlView() {

    }

    override fun getSurfaceContainerId(): Int {
        return com.cj.yun.sheke.R.id.surface_container
    }

    override fun getBackBtnId(): Int {
        return com.cj.yun.sheke.R.id.backView
    }

    /**
     * Does nothing while isLive is true, matching startProgressTimer, which never posts in that
     * case.
     */
    override fun cancelProgressTimer() {
        if (isLive.not()) {
            removeCallbacks(progressRunnable)
        }
    }

    override fun startProgressTimer() {
        if (this.isLive.not()) {
            // Removes any pending run before posting, so only one progress chain runs at a time.
            removeCallbacks(progressRunnable)
            post(progressRunnable)
        }
    }

    override fun getHdBtnId(): Int {
        return 0
    }

    override fun getVideoLockedBtnId(): Int {
        return 0
    }

    /**
     * The base class handles the state first; then -1 shows the failure UI, 1 the preparing UI, 2
     * the player and controls, 3 the playing UI, 5 the replay UI, and 6 and 7 show and hide
     * loading. Other values change nothing here.
     */
    override fun changeUIWithState(state: Int) {
        super.changeUIWithState(state)
        when (state) {
            -1 -> changeUIWithError()
            1 -> changeUIWithPreparing()
            2 -> showPlayerState()
            3 -> changeUIWithPlaying()
            5 -> showReplayState()
            6 -> showLoading()
            7 -> hideLoading()
        }
    }

    override fun getSettings(): IjkPlayerSettings {
        return IjkPlayerSettings().apply {
            // Renders through a TextureView rather than a SurfaceView.
            setEnableSurfaceView(false)
            setEnableTextureView(true)
        }
    }

    override fun getReplayViewLayoutId(): Int {
        return com.cj.yun.sheke.R.id.video_replay_layout
    }

    override fun getReplayViewId(): Int {
        return com.cj.yun.sheke.R.id.video_replay
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        // Matches the clicked view against the cached children by equality; the barrage overlay
        // acts like the surface tap and toggles the controls unless the replay view is visible.
        when (view) {
            findCachedView<BarrageView>(R.id.barrageView) -> {
                if (replayView.visibility != View.VISIBLE)
                    toggleControls()
            }
            findCachedView<TextView>(R.id.disconnnectedBtn) -> disconnectedListener?.invoke()
        }
    }

    /**
     * Sets the overlay and the switch tag together so the icon stays in step; unlike a tap on the
     * switch, it does not notify changeBarrageListener.
     */
    fun setBarrageVisible(visible: Boolean) {
        findCachedView<BarrageView>(R.id.barrageView).run {
            this.visibility = if (visible) View.VISIBLE else View.GONE
        }
        findCachedView<ImageView>(R.id.barrageSwitch).tag = visible
        refreshBarrageIcon()
    }

    fun addBarrage(barrageFormat: BarrageEntity) {
        findCachedView<BarrageView>(R.id.barrageView).addBarrage(barrageFormat)
    }

    fun setBarrageEnabled(enabled: Boolean) {
        barrageEnabled = enabled
    }

    fun setDisconnectedListener(listener: (() -> Unit)?) {
        disconnectedListener = listener
    }

    // 重新開始影片（如果有）
    fun startPlayIfPossible() {
        // Starts playback only when nothing is playing, a URL is set and state_code is 2.
        if (isPlaying.not() && !videoUrl.isNullOrEmpty() && state_code == 2) {
            handleStartBtnClick()
        }
    }

    fun setChangeBarrageListener(listener: ((Boolean) -> Unit)?) {
        changeBarrageListener = listener
    }
}
