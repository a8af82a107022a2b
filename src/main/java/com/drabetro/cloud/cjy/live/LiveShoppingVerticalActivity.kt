/*
 * Runs a vertical live-shopping room: it loads the live detail for the item passed in the intent,
 * then either shows a trailer with a countdown or plays a stream seat, with anchor info, counters,
 * a barrage and a toolbar built from the detail's navigation bars laid over it. initData reads the
 * item and registers the EventBus handlers, initView wires the clicks, and afterViewInit starts
 * the socket service and the first requestDetail. Each successful reload replaces liveDetail and
 * reruns the same setup steps. Status codes 1, 2, 3 and 5 decide between playing and a state
 * panel. Socket messages either trigger a reload or add a barrage line.
 */
package com.drabetro.cloud.cjy.live

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.Keep
import androidx.core.content.ContextCompat

import app.pelvelia.PageUtils
import app.pelvelia.ShareUtils
import app.common.base.statistics.StatisticsManager

import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.cjy.live.chat.LiveWebSocketEvent
import com.drabetro.cloud.cjy.live.chat.LiveWebSocketService
import com.drabetro.cloud.cjy.live.countdownview.CountdownView
import com.drabetro.cloud.cjy.live.entity.BarrageEntity
import com.drabetro.cloud.cjy.live.entity.EBLiveShoppingStateEntity
import com.drabetro.cloud.cjy.live.entity.LiveDetailEntity
import com.drabetro.cloud.cjy.live.entity.Seat
import com.drabetro.cloud.cjy.live.view.BadgeView
import com.drabetro.cloud.cjy.live.view.BarrageView
import com.drabetro.cloud.cjy.live.view.FlowLikeView
import com.drabetro.cloud.cjy.live.view.LiveShoppingVideoView
import com.drabetro.cloud.cjy.task.learn.LearnHelper
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.entities.NewsDetailEntity
import com.drabetro.cloud.listener.LoginType
import com.drabetro.cloud.utils.LogUtils
import com.drabetro.cloud.utils.ScreenUtils
import com.drabetro.cloud.views.LoadingView
import com.drabetro.cloud.views.RoundImageView
import com.drabetro.cloud.views.RoundedBackgroundDrawable
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber
import com.cmstopcloud.librarys.utils.AnimationUtil
import com.drabetro.ctmediacloud.util.FastJsonTools
import com.cmstopcloud.librarys.utils.ToastUtils
import com.wondertek.cj_yun.R

import de.greenrobot.event.EventBus

import java.text.DecimalFormat

import org.json.JSONObject

import tv.danmaku.ijk.media.player.IMediaPlayer

class LiveShoppingVerticalActivity : BaseActivity() {

    /**
     * Read from the "newItem" intent extra. Its contentid and siteid key every request and the
     * socket service, and they are also used to filter socket events.
     */
    private var newItem: NewItem? = null
    /**
     * The latest loaded detail, or null until a load succeeds. A null result from a later load
     * keeps the previous value. Status 2 or 3 counts as on air.
     */
    private var liveDetail: LiveDetailEntity? = null
    /**
     * Built on the first tap and reused afterwards. Because it captures the stream list from that
     * moment, later reloads do not change the seats it offers.
     */
    private var moreSeatsDialog: Dialog? = null

    /**
     * Reset from like_count on every updateAnchorInfo, then incremented locally after a like
     * succeeds.
     */
    private var likeCount = 0
    /**
     * Set before the like request goes out, so later taps only animate. It is cleared again if the
     * request fails.
     */
    private var liked = false
    private var summaryContent: String? = null
    /**
     * Kept so onDestroy can stop the same service that was started.
     */
    private var serviceIntent: Intent? = null


    /**
     * When false, openComment only shows a toast and does not open the reply screen.
     */
    private var commentEnabled = true
    /**
     * The last state passed to updateStreamState other than 2. On a streamStateBtn tap, 2 hides
     * the panel, 3 hides it and reloads, and any other value closes the activity.
     */
    private var streamState = 2
    /**
     * Reset on every successful detail response. onDestroy measures the watch duration from this
     * value.
     */
    private var startTime = 0L
    /**
     * Points to whichever countdown the trailer style chose. While it is visible, onResume does
     * not start playback. It is cleared once the start time has passed.
     */
    private var countdownView: CountdownView? = null

    private var chatTitle: String? = null
    private var summaryTitle: String? = null
    private var goodsTitle: String? = null

    /**
     * The x position of the last ACTION_DOWN, used to measure the horizontal swipe on infoLayout.
     */
    private var downX = 0f

    // 当前视频源信息
    private var currentSeat: Seat? = null
    /**
     * Created only for items with a positive task_id. Every call on it is null-safe, so items
     * without a task are never tracked.
     */
    private var learnHelper: LearnHelper? = null

    /**
     * Cleared before the comment, goods or reply screens open, so onPause leaves the video running
     * underneath them. onResume sets it back to true.
     */
    private var canAutoPause = true

    override fun getLayoutId(): Int = R.layout.live_shopping_vertical_activity

    override fun afterViewInit() {
        // When a video finishes, the countdown, if one is set, reappears over it.
        findViewById<LiveShoppingVideoView>(R.id.videoView).setOnCompletionListener(object : tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener {
            override fun onCompletion(iMediaPlayer: IMediaPlayer?) {
                countdownView?.visibility = View.VISIBLE
            }
        })
        startWebSocketService()
        findViewById<LoadingView>(R.id.loadingView).showLoading()
        requestDetail()
    }

    /**
     * The liveId and siteId extras match the ids that onMessage checks, so only events for this
     * room are handled.
     */
    private fun startWebSocketService() {
        serviceIntent = Intent(this, LiveWebSocketService::class.java)
        serviceIntent?.putExtra("liveId", newItem?.contentid)
        serviceIntent?.putExtra("siteId", newItem?.siteid)
        startService(serviceIntent)
    }

    override fun initView() {
        findViewById<ImageView>(R.id.closeView).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.moreSeatsLayout).setOnClickListener(this)
        findViewById<TextView>(R.id.commentView).setOnClickListener(this)
        findViewById<ImageView>(R.id.shareBtn).setOnClickListener(this)
        findViewById<ImageView>(R.id.commentBtn).setOnClickListener(this)
        findViewById<ImageView>(R.id.desBtn).setOnClickListener(this)
        findViewById<ImageView>(R.id.shoppingBtn).setOnClickListener(this)
        findViewById<FlowLikeView>(R.id.zanBtn).setOnClickListener(this)
        findViewById<TextView>(R.id.trailerView).setOnClickListener(this)
        // Gives the viewer counter a translucent rounded background.
        findViewById<TextView>(R.id.viewersView).background = ShapeUtils.createRectangleGradientDrawable(
            resources.getDimension(R.dimen.DIMEN_13DP), ContextCompat.getColor(this@LiveShoppingVerticalActivity, R.color.color_33000000)
        )
        findViewById<CountdownView>(R.id.centerCountdownView).background = RoundedBackgroundDrawable(
            resources.getDimensionPixelSize(R.dimen.DIMEN_10DP), ContextCompat.getColor(this, R.color.color_33000000),
            0, 0, ContextCompat.getColor(this, R.color.color_232323), resources.getDimensionPixelSize(R.dimen.DIMEN_4DP),
            booleanArrayOf(true, true, true, true)
        )
        // Retrying after a failed load shows the spinner again and repeats the same request.
        findViewById<LoadingView>(R.id.loadingView).setFailedClickListener(object : LoadingView.LoadingFailedListener {
            override fun onFailedClick() {
                findViewById<LoadingView>(R.id.loadingView).showLoading()
                requestDetail()
            }
        })


        // A null item or null task_id counts as 0, so no helper is created.
        if (newItem?.task_id ?: 0 > 0) learnHelper = LearnHelper()
        learnHelper?.startLearn()
    }

    override fun initData(savedInstanceState: Bundle?) {
        (intent?.getSerializableExtra("newItem") as NewItem).also { newItem = it }
        // An item without a contentid cannot be requested, so the activity closes.
        if (TextUtils.isEmpty(newItem?.contentid)) finishActi(this, 1)

        PageUtils.setStatusBar(this, 0, false)
        // The handlers are registered by name as strings, so renaming onMessage or
        // onLiveStateChange would stop them from receiving events.
        EventBus.getDefault().register(this, "onMessage", LiveWebSocketEvent::class.java)
        EventBus.getDefault().register(this, "onLiveStateChange", EBLiveShoppingStateEntity::class.java)
    }

    override fun onClick(v: View) {
        // Each branch compares the clicked view with the instance found by id.
        when (v) {
            findViewById<ImageView>(R.id.closeView) -> finishActi(this, 1)
            findViewById<LinearLayout>(R.id.moreSeatsLayout) -> {
                // If the dialog already exists, show() returns a non-null Unit and the right side
                // is skipped. Otherwise the dialog is built and cached, and picking a seat
                // switches playback to it.
                moreSeatsDialog?.show()
                    ?: LiveDialogHelper.showMoreSeatsDialog(this@LiveShoppingVerticalActivity, liveDetail?.stream) { _, seat -> playSeat(seat) }
                        .also { moreSeatsDialog = it }
            }
            findViewById<TextView>(R.id.commentView) -> {
                openComment()
            }
            findViewById<ImageView>(R.id.shareBtn) -> {
                shareLive()
            }
            findViewById<ImageView>(R.id.commentBtn) -> {
                // Leaves the video playing while the comment screen covers this one.
                canAutoPause = false
                startActivity(Intent(this, LiveCommentDialogActivity::class.java).apply {
                    putExtra("newItem", newItem)
                    putExtra("title", chatTitle)
                })
                AnimationUtil.setActivityAnimation(activity, 7)
            }
            findViewById<ImageView>(R.id.desBtn) -> {
                LiveDialogHelper.showDescDialog(this, summaryTitle, summaryContent)
            }
            findViewById<ImageView>(R.id.shoppingBtn) -> {
                canAutoPause = false
                startActivity(Intent(this, LiveGoodsDialogActivity::class.java).apply {
                    putExtra("newItem", newItem)
                    putExtra("title", goodsTitle)
                })
                AnimationUtil.setActivityAnimation(activity, 7)
            }
            findViewById<FlowLikeView>(R.id.zanBtn) -> {
                sendLike()
            }
            findViewById<TextView>(R.id.trailerView) -> {
                // Tapping the trailer hides the centre notice and plays the trailer URL set in
                // playLive.
                findViewById<RelativeLayout>(R.id.noticeLayout).visibility = View.GONE
                findViewById<LiveShoppingVideoView>(R.id.videoView).startPlayback()
            }
            // This button only gets its listener from updateStreamState, so this branch runs only
            // after a state panel has been shown.
            findViewById<TextView>(R.id.streamStateBtn) -> when (streamState) {
                2 -> findViewById<RelativeLayout>(R.id.streamStateLayout).visibility = View.GONE
                3 -> {
                    findViewById<RelativeLayout>(R.id.streamStateLayout).visibility = View.GONE
                    findViewById<LoadingView>(R.id.loadingView).showLoading()
                    requestDetail()
                }
                else -> finish()
            }
        }
    }

    private fun isStreamStateHidden() = findViewById<RelativeLayout>(R.id.streamStateLayout).visibility == View.GONE

    /**
     * When the live is on air and no state panel is showing, a horizontal swipe slides infoLayout.
     * The event still always reaches super, so child views receive it. The translation is set from
     * the drag distance, not added to the current offset.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (isLiveOnAir() && isStreamStateHidden()) {
            when (ev?.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = ev.x
                    LogUtils.log("dispatchTouchEvent", "ACTION_DOWN:downX = $downX")
                    // Every touch-down tells the learn helper the user is active.
                    learnHelper?.beginLearning()
                }
                MotionEvent.ACTION_UP -> {
                    val distanceX = ev.x - downX
                    LogUtils.log("dispatchTouchEvent", "ACTION_UP:::::::::::::::distanceX = $distanceX")
                    val screenWidth = ScreenUtils.getScreenWidth(this@LiveShoppingVerticalActivity)
                    // Example: on a screen 1080 px wide, releasing after 400 px to the right is
                    // more than 360, so infoLayout moves to +1080 and off screen. Releasing after
                    // 300 px snaps it back to 0.
                    if (Math.abs(distanceX) > screenWidth / 3) {
                        findViewById<RelativeLayout>(R.id.infoLayout).translationX = if (distanceX > 0) screenWidth.toFloat() else -screenWidth.toFloat()
                    } else findViewById<RelativeLayout>(R.id.infoLayout).translationX = 0f
                }
                MotionEvent.ACTION_MOVE -> {
                    val distanceX = ev.x - downX
                    LogUtils.log("dispatchTouchEvent", "ACTION_MOVE:::::::distanceX = $distanceX")
                    findViewById<RelativeLayout>(R.id.infoLayout).translationX = distanceX
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     *  是否直播中
     */
    private fun isLiveOnAir() = liveDetail?.status == 2 || liveDetail?.status == 3

    /**
     * Fetches the detail with the member id. On success, the view updates run in a fixed order,
     * and each later step reads the liveDetail that was just stored.
     */
    private fun requestDetail() {
        CTMediaCloudRequest.getInstance().requestLiveShoppingDetail(newItem?.contentid, newItem?.siteid,
            AccountUtils.getMemberId(this), LiveDetailEntity::class.java, object : CmsBackgroundSubscriber<LiveDetailEntity>(this@LiveShoppingVerticalActivity) {
                override fun onSuccess(result: LiveDetailEntity?) {
                    // The duration timer restarts on every successful response, including one with
                    // a null result.
                    startTime = System.currentTimeMillis()
                    ActivityUtils.getIntegarl(activity, "SYS_READ")
                    findViewById<LoadingView>(R.id.loadingView).hideLoading()
                    // An empty result leaves the previous liveDetail and the screen as they were,
                    // apart from the empty state.
                    if (result == null) findViewById<LoadingView>(R.id.loadingView).showEmpty()
                    else {
                        liveDetail = result

                        setupVideoOrTrailer()
                        showBarrageIfLive()
                        updateAnchorInfo()
                        updateMoreSeats()
                        updateToolbarVisibility()
                    }
                }

                override fun onFailure(msg: String?) {
                    findViewById<LoadingView>(R.id.loadingView).showFailed()
                }
            })
    }

    private fun setupVideoOrTrailer() {
        // Status 5 shows the ban panel and plays nothing.
        if (liveDetail?.status == 5) updateStreamState(liveDetail?.status ?: 2)
        else {
            // start_time is in seconds. Example: a start 60 s from now gives 60000 ms, which is
            // positive, so the trailer and countdown are shown. A start time that has passed, or
            // is missing and counted as 0, gives a negative value and goes straight to a seat.
            val duration = (liveDetail?.start_time ?: 0) * 1000 - System.currentTimeMillis()
            if (duration > 0) playLive(duration) else {
                findViewById<RelativeLayout>(R.id.noticeLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.noticeTopView).visibility = View.GONE
                countdownView?.visibility = View.GONE
                countdownView = null
                // A seat already chosen survives reloads. Otherwise the first stream is used.
                if (currentSeat == null) currentSeat = liveDetail?.stream?.firstOrNull()
                // A null seat, when there are no streams, shows only the thumbnail.
                playSeat(currentSeat)
            }
        }
    }

    private fun playLive(duration: Long) {
        // Trailer style 2 uses the top bar and style 1 uses the centre panel. Any other style
        // picks no countdown view, so only the trailer video is set.
        liveDetail?.trailer_info?.also {
            if (it.style == 2) {
                findViewById<LinearLayout>(R.id.noticeTopView).visibility = View.VISIBLE
                countdownView = findViewById(R.id.topCountdownView)
                findViewById<TextView>(R.id.noticeTopTextView).text = it.title
            } else if (it.style == 1) {
                findViewById<RelativeLayout>(R.id.noticeLayout).visibility = View.VISIBLE
                countdownView = findViewById(R.id.centerCountdownView)
                findViewById<TextView>(R.id.noticeCenterTextView).text = it.title
            }
            countdownView?.start(duration)
            // When the countdown ends, the detail is reloaded. With the start time now passed,
            // setupVideoOrTrailer switches to a live seat.
            countdownView?.setOnCountdownEndListener { requestDetail() }

            findViewById<LiveShoppingVideoView>(R.id.videoView).setVideoWithThumb(it.url, it.image_url)
        } ?: findViewById<LiveShoppingVideoView>(R.id.videoView).setVideoWithThumb(null, liveDetail?.thumb)
    }

    /**
     * Records the seat and tears down the current player before setting up the new source.
     * Playback starts only when updateStreamState returns true, which means status 2 or an
     * unrecognised status.
     */
    private fun playSeat(seat: Seat?) {
        currentSeat = seat
        findViewById<LiveShoppingVideoView>(R.id.videoView).onDestroy()
        if (seat == null) findViewById<LiveShoppingVideoView>(R.id.videoView).setVideoWithThumb(null, liveDetail?.thumb)
        else if (updateStreamState(seat.status)) {
            findViewById<LiveShoppingVideoView>(R.id.videoView).setVideoWithThumb(seat.m3u8_url, seat.thumb)
            findViewById<LiveShoppingVideoView>(R.id.videoView).startPlayback()
        }
    }

    /**
     * 直播中，显示弹幕
     */
    private fun showBarrageIfLive() {
        // The barrage is shown only when it is enabled in the detail and the live is on air.
        // Nothing here hides it again.
        if (liveDetail?.bullet_status == 1 && isLiveOnAir()) findViewById<BarrageView>(R.id.barrageView).visibility = View.VISIBLE
    }

    private fun updateAnchorInfo() {
        findViewById<TextView>(R.id.anchor_nickname).text = liveDetail?.admin_name
        imageLoader.displayImage(liveDetail?.admin_avatar, findViewById<RoundImageView>(R.id.anchor_avatar),
            ImageOptionsUtils.getOptions(R.drawable.person))
        // A missing pv_count counts as 0, and the counter is then hidden.
        val vs = liveDetail?.pv_count ?: 0
        findViewById<TextView>(R.id.viewersView).text = resources.getString(R.string.watch_person_num) + formatCount(vs)
        findViewById<TextView>(R.id.viewersView).visibility = if (vs > 0) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.liveTitleView).text = liveDetail?.title

        likeCount = liveDetail?.like_count ?: 0
        findViewById<BadgeView>(R.id.zanNumView).setBadgeText(formatCount(likeCount))
        // Reapplies the liked icon after a reload, because the count has just been reset from the
        // server.
        if (liked) findViewById<ImageView>(R.id.zanIconView).setImageResource(R.drawable.live_shopping_vertical_zaned_btn_icon)
        findViewById<BadgeView>(R.id.commentNumView).setBadgeText(formatCount(liveDetail?.chat_count ?: 0))
    }

    /**
     * Counts are truncated, not rounded. 1234 becomes "1.2k" and 1299 also becomes "1.2k". From
     * 10000 upward, 12345 becomes "1.2w" because it divides by 10000.
     */
    private fun formatCount(i: Int) = DecimalFormat("#.#").let {
        // The "#.#" pattern drops a trailing zero: 2000 becomes 20 / 10.0 = 2.0, shown as "2k".
        // 9999 becomes 99 / 10.0, shown as "9.9k".
        when {
            i < 1000 -> i.toString()
            i < 10000 -> it.format((i / 100) / 10.0) + "k"
            else -> it.format((i / 1000) / 10.0).toString() + "w"
        }
    }

    private fun updateMoreSeats() {
        // The seat picker appears only during an on-air live that has more than one stream.
        if (isLiveOnAir() && (liveDetail?.stream?.size ?: 0) > 1) findViewById<LinearLayout>(R.id.moreSeatsLayout).visibility = View.VISIBLE
        else findViewById<LinearLayout>(R.id.moreSeatsLayout).visibility = View.GONE
    }

    private fun updateToolbarVisibility() {
        // All three toolbar items are hidden first, so after a reload only the bars listed in the
        // new detail are visible. The comment button itself stays visible, and only its badge
        // follows the chatroom bar.
        findViewById<ImageView>(R.id.desBtn).visibility = View.GONE
        findViewById<ImageView>(R.id.shoppingBtn).visibility = View.GONE
        findViewById<BadgeView>(R.id.commentNumView).visibility = View.GONE
        liveDetail?.navigation_bars?.takeIf { it.isNotEmpty() }?.forEach {
            // Bars with a null type are skipped, and unknown types are ignored.
            when (it.type ?: return@forEach) {
                "chatroom" -> {
                    chatTitle = it.title
                    findViewById<BadgeView>(R.id.commentNumView).visibility = View.VISIBLE
                }
                "summary" -> {
                    summaryContent = it.content
                    summaryTitle = it.title
                    findViewById<ImageView>(R.id.desBtn).visibility = View.VISIBLE
                }
                "goods" -> {
                    goodsTitle = it.title
                    findViewById<ImageView>(R.id.shoppingBtn).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Returns null when the detail has not loaded. Otherwise it fills the share fields from
     * share_info, using the live title and the item's contentid.
     */
    private fun buildShareEntity() = if (liveDetail == null) null else NewsDetailEntity().apply {
            appId = 1060
            title = liveDetail?.title
            contentid = newItem?.contentid
            share_url = liveDetail?.share_info?.share_url
            summary = liveDetail?.share_info?.desc
            share_image = liveDetail?.share_info?.logo_url
        }

    private fun sendLike() {
        // After the first like, taps only play the like animation and send nothing. This also
        // applies while the first request is still pending.
        if (liked) findViewById<FlowLikeView>(R.id.zanBtn).addLike()
        else {
            liked = true
            CTMediaCloudRequest.getInstance().zanLive(
            newItem?.contentid, newItem?.siteid, AccountUtils.getMemberId(this),
            "up", String::class.java, object : CmsBackgroundSubscriber<String>(this@LiveShoppingVerticalActivity) {
                override fun onSuccess(result: String?) {
                    ActivityUtils.getIntegarl(activity, "SYS_LIKE")
                    liked = true
                    if (liked) {
                        // Example: a count of 999 becomes 1000 and is shown as "1k".
                        likeCount++
                        findViewById<ImageView>(R.id.zanIconView).setImageResource(R.drawable.live_shopping_vertical_zaned_btn_icon)
                    }
                    findViewById<BadgeView>(R.id.zanNumView).setBadgeText(formatCount(likeCount))
                }

                override fun onFailure(msg: String?) {
                    // Clearing the flag lets the next tap send the like again.
                    liked = false
                }
            })
        }
    }

    /**
     * Returns true when playback may continue. That is status 2, or any status other than 1, 3 or
     * 5, in which case the panel is hidden again. For 1, 3 and 5 it shows the matching panel,
     * stores the state for the button handler and returns false.
     */
    private fun updateStreamState(state: Int): Boolean {
        if (state == 2) return true
        else {
            findViewById<RelativeLayout>(R.id.streamStateLayout).visibility = View.VISIBLE
            // The listener is attached here because the button only matters while a panel is
            // visible.
            findViewById<TextView>(R.id.streamStateBtn).setOnClickListener(this)
            streamState = state
            when (state) {
                1 -> {
                    findViewById<ImageView>(R.id.streamStateIV).setImageResource(R.drawable.live_shopping_stream_state_empty)
                    findViewById<TextView>(R.id.streamStateTV).text = getString(R.string.live_start_soon)
                    findViewById<TextView>(R.id.networkTV).text = getString(R.string.stay_tuned)
                    findViewById<TextView>(R.id.streamStateBtn).text = getString(R.string.go_back)
                }
                3 -> {
                    findViewById<ImageView>(R.id.streamStateIV).setImageResource(R.drawable.live_shopping_stream_state_disconnected)
                    findViewById<TextView>(R.id.streamStateTV).text = getString(R.string.live_disconnected)
                    findViewById<TextView>(R.id.networkTV).text = getString(R.string.live_check_network)
                    findViewById<TextView>(R.id.streamStateBtn).text = getString(R.string.refresh_retry)
                }
                5 -> {
                    findViewById<ImageView>(R.id.streamStateIV).setImageResource(R.drawable.live_shopping_stream_state_ban)
                    findViewById<TextView>(R.id.streamStateTV).text = getString(R.string.live_non_compliance)
                    findViewById<TextView>(R.id.networkTV).text = getString(R.string.please_watch_other_content)
                    findViewById<TextView>(R.id.streamStateBtn).text = getString(R.string.go_back)
                }
                else -> {
                    findViewById<RelativeLayout>(R.id.streamStateLayout).visibility = View.GONE
                    return true
                }
            }
            return false
        }
    }

    private fun shareLive() {
        // Reports the share to the server, then opens the share sheet without waiting for the
        // report.
        CTMediaCloudRequest.getInstance().shareLive(newItem?.contentid)
        ShareUtils.shareNews(this, buildShareEntity())
    }

    private fun openComment() {
        // The checks run in order: comments enabled, then logged in, then the reply screen opens.
        if (!commentEnabled) ToastUtils.show(this, R.string.notcomment)
        // 如果没有登陆，启动到登陆界面。
        else if (!AccountUtils.isLogin(this)) ActivityUtils.startLoginActivity(this, LoginType.LOGIN)
        else {
            canAutoPause = false
            // The id is turned into a string extra, so a null contentid becomes the text "null".
            val liveId = newItem?.contentid.toString() + ""
            startActivityForResult(Intent(this, LiveReplyCommentActivity::class.java).apply {
                putExtra("liveid", liveId)
                putExtra("shareSiteId", newItem?.siteid)
            }, 500)
            AnimationUtil.setActivityAnimation(this, 7)
        }
    }

    override fun onResume() {
        super.onResume()

        canAutoPause = true
        // While a countdown is showing, this returns before the video or the learn helper resume,
        // so the trailer screen does not start playing by itself.
        if (countdownView?.visibility == View.VISIBLE) return
        findViewById<LiveShoppingVideoView>(R.id.videoView).apply {
            // Playback restarts only for a seat that was live (status 2) and is not already
            // playing.
            if (!isPlaying && currentSeat?.status == 2) startPlayback()
        }
        learnHelper?.resumeLearn()
    }

    override fun onPause() {
        super.onPause()

        // The video pauses only when no comment, goods or reply screen was opened from here.
        if (findViewById<LiveShoppingVideoView>(R.id.videoView).isPlaying && canAutoPause) findViewById<LiveShoppingVideoView>(R.id.videoView).pause()
        learnHelper?.pauseLearn()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases the player before the service and event subscriptions are torn down.
        findViewById<LiveShoppingVideoView>(R.id.videoView).release(true)
        serviceIntent?.also { stopService(it) }
        EventBus.getDefault().unregister(this)
        // The duration counts from the last successful detail load; nothing is reported before one.
        newItem?.takeIf { liveDetail != null }?.also { item ->
            //统计访问时长
            StatisticsManager.getInstance().reportDuration(
                this, item.appid ?: 1060, item.contentid.toString(),
                item.title, System.currentTimeMillis() - startTime,
                item.siteid, item.pageSource, "", "0")
            // Sends the same elapsed time to the live log endpoint.
            CTMediaCloudRequest.getInstance().postLiveLog(item.contentid, item.siteid, System.currentTimeMillis() - startTime, String::class.java)
        }

        // Ends learning for any item, even if no detail ever loaded.
        newItem?.also { item -> learnHelper?.stopLearn(this, item) }
    }

    @Keep
    fun onMessage(event: LiveWebSocketEvent) {
        LogUtils.log("LiveWebSocket", "message:" + event.message)
        // When the item has no siteid, a fixed default id is used, and it must match the id
        // attached to the event.
        val shareSiteId = if (newItem?.siteid == null) "10350" else newItem?.siteid
        // Events for other rooms or sites are ignored.
        if (event.liveId != newItem?.contentid || event.shareSiteId != shareSiteId) return
        // A message whose notice field equals the service's refresh action reloads the detail. Any
        // other message is parsed as a barrage entity.
        if (JSONObject(event.message).getString("notice") == LiveWebSocketService.getLiveRefreshAction()) requestDetail()
        else FastJsonTools.createJsonBean(event.message, BarrageEntity::class.java).also {
            // Adding the barrage is posted to the UI thread because it changes a view.
            runOnUiThread(object: Runnable {
                override fun run() {
                    findViewById<BarrageView>(R.id.barrageView).addBarrage(it)
                }
            })
        }
    }

    @Keep
    fun onLiveStateChange(entity: EBLiveShoppingStateEntity) {
        // Only the pause signal is acted on, and LIVE_PLAY leaves the player as it is. A resume
        // happens through onResume instead.
        when (entity.liveStatus) {
            EBLiveShoppingStateEntity.LIVE_PLAY -> {}
            EBLiveShoppingStateEntity.LIVE_PAUSE -> findViewById<LiveShoppingVideoView>(R.id.videoView).pause()
        }
    }
}
