/*
 * Drives a live shopping screen. It loads one LiveDetailEntity from the CMS and fills the player,
 * seat picker, status badges, counters and tab pages from it. That detail is reloaded on retry, on
 * player disconnect, when the trailer countdown ends, or when a refresh notice arrives over the
 * socket. A background socket service is started with the live and site ids, and its messages come
 * back through EventBus as either refresh notices or barrage items. Collapsing the header animates
 * the video's top margin and scale together, triggered by the pack-up buttons or by the app bar
 * offset. Playback, learn tracking and the duration report follow the activity lifecycle.
 */
package com.drabetro.cloud.cjy.live

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import app.adapter.BaseTabPagerAdapter
import app.pelvelia.ShareUtils
import app.common.base.statistics.StatisticsManager

import com.cj.yun.sheke.R
import com.drabetro.cloud.activities.LinkActivity
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.cjy.live.chat.LiveWebSocketEvent
import com.drabetro.cloud.cjy.live.chat.LiveWebSocketService
import com.drabetro.cloud.cjy.live.countdownview.CountdownView
import com.drabetro.cloud.cjy.live.entity.BarrageEntity
import com.drabetro.cloud.cjy.live.entity.EBLiveShoppingStateEntity
import com.drabetro.cloud.cjy.live.entity.LiveDetailEntity
import com.drabetro.cloud.cjy.live.entity.LiveShoppingTab
import com.drabetro.cloud.cjy.live.entity.Seat
import com.drabetro.cloud.cjy.live.fragment.GoodsFragment
import com.drabetro.cloud.cjy.live.fragment.LiveLinkFragment
import com.drabetro.cloud.cjy.live.fragment.LiveShoppingChatFragment
import com.drabetro.cloud.cjy.task.learn.LearnHelper
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.entities.NewsDetailEntity
import com.drabetro.cloud.listener.LoginType
import com.drabetro.cloud.utils.LogUtils
import com.drabetro.cloud.utils.ScreenUtils
import com.drabetro.cloud.views.LoadingView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber
import com.drabetro.ctmediacloud.util.FastJsonTools
import com.cmstopcloud.librarys.utils.StringUtils
import com.cmstopcloud.librarys.utils.ToastUtils
import com.google.android.material.appbar.AppBarLayout
import com.zt.player.BaseIjkVideoView

import de.greenrobot.event.EventBus

import java.text.DecimalFormat
import java.util.ArrayList

import kotlinx.android.synthetic.main.live_shopping_activity.*

import org.json.JSONObject

class LiveShoppingActivity : BaseActivity(), AppBarLayout.OnOffsetChangedListener, BaseIjkVideoView.FullScreenListener {

    // Set while the comment page is open, so the player keeps running on pause
    private var passwordReady = false
    /**
     * Kept so onDestroy can stop the same socket service that startLiveService started.
     */
    private var serviceIntent: Intent? = null
    /**
     * Null until the first successful load; most update methods and the duration report in
     * onDestroy depend on it.
     */
    private var liveDetail: LiveDetailEntity? = null
    private var newItem: NewItem? = null
    private var screenWidth: Int = 0
    /**
     * Distance the video's top margin moves when collapsing, in pixels: the 16:9 video height
     * minus the DIMEN_31DP size. On a 1080px-wide screen the height is 1080*9/16 = 607.
     */
    private var spreadDistance = 0
    /**
     * Distance fed to setVideoScale when collapsing. updateSeats also copies it into
     * spreadDistance when no seat picker is shown, so margin and scale then move the same amount.
     */
    private var collapsedSpread = 0
    private var isLiked = false
    /**
     * Seeded from like_count on each load and bumped locally after a successful like.
     */
    private var likeCount = 0
    private var barrageOpened = true
    private lateinit var tabAdapter: LiveTabAdapter
    /**
     * Absolute app bar offset from the previous onOffsetChanged call, used to find the scroll
     * direction and the end positions.
     */
    private var currentOffset = 0
    private var selectedSeat: Seat? = null
    /**
     * Reset on every successful load, so the reported duration runs from the latest load, not from
     * activity creation.
     */
    private var startTimeMs = 0L
    /**
     * Non-null only when the item has a task_id above zero, so every helper?. call is a no-op
     * otherwise.
     */
    private var helper: LearnHelper? = null
    // Video scale once the header is fully collapsed
    private var collapseScaleY: Float? = 1f
    /**
     * Flipped right after animateSpread starts, so the animators' update callbacks already see the
     * new value.
     */
    private var expanded = true

    override fun getLayoutId(): Int {
        return R.layout.live_shopping_activity
    }

    override fun afterViewInit() {
        appBarLayout.addOnOffsetChangedListener(this)
        loadingView.showLoading()
        loadDetail()
        startLiveService()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The extra is expected to be present; the cast is not null-safe.
        newItem = intent?.getSerializableExtra("newItem") as NewItem
        if (StringUtils.isEmpty(newItem?.contentid)) finishActi(this, 1)
        screenWidth = ScreenUtils.getScreenWidth(this)
        spreadDistance = screenWidth * 9 / 16 - resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_31DP)
        collapsedSpread = screenWidth * 9 / 16 - resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_105DP)
        // With collapsedSpread = H - d105 and H the 16:9 height, scale = 1 - (H - d105)/H =
        // d105/H. This matches what setVideoScale gives at offset -collapsedSpread.
        var scale = 1f - collapsedSpread.toFloat() / (screenWidth * 9 / 16)
        // The extra 0.87 mirrors the factor setVideoScale applies when not expanded, so
        // collapseScaleY equals the video's final scale after collapsing.
        collapseScaleY = scale * 0.87f
        // EventBus finds these handlers by method name, which is why onMessage and
        // onLiveStateChange carry @Keep.
        EventBus.getDefault().register(this, "onMessage", LiveWebSocketEvent::class.java)
        EventBus.getDefault().register(this, "onLiveStateChange", EBLiveShoppingStateEntity::class.java)
    }

    override fun initView() {
        topPackUpView.setOnClickListener(this)
        packUpView.setOnClickListener(this)
        disclaimerView.setOnClickListener(this)
        commentView.setOnClickListener(this)
        barrageControlBtn.setOnClickListener(this)
        shareBtn.setOnClickListener(this)
        zanNumView.setOnClickListener(this)
        val survey = resources.getDimension(com.zt.player.R.dimen.DIMEN_16DP)
        commentView.background = ShapeUtils.createRectangleGradientDrawable(survey, ContextCompat.getColor(this, R.color.color_F2F4F6))
        liveSeatsView.setCallBack { _, seat ->
            playSeat(seat)
        }
        loadingView.setFailedClickListener(object : LoadingView.LoadingFailedListener {
            override fun onFailedClick() {
                loadingView.showLoading()
                loadDetail()
            }
        })
        // The adapter starts with no tabs; updateTabs fills it once the detail arrives.
        var fragmentManager = supportFragmentManager
        var tempList: MutableList<LiveShoppingTab> = ArrayList()
        tabAdapter = LiveTabAdapter(fragmentManager, tempList)
        viewpager.adapter = tabAdapter
        indicatorView.setViewPager(viewpager)
        indicatorView.setSelectTextColor(ActivityUtils.getThemeColor(this))
        videoView.setFullScreenListener(this)
        // Barrage toggles from the player and from barrageControlBtn both end in
        // updateBarrageIcon, keeping the icon and the player's barrage visibility in step.
        videoView.setChangeBarrageListener { opened ->
            barrageOpened = opened
            updateBarrageIcon(opened)
        }
        // A dropped stream is handled as a fresh load, with the loading view shown again.
        videoView.setDisconnectedListener {
            loadingView.showLoading()
            loadDetail()
        }
        updateBarrageIcon(barrageOpened)
        if (newItem != null && newItem!!.task_id > 0) helper = LearnHelper()
        helper?.startLearn()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoView.release(true)
        serviceIntent?.let { stopService(it) }
        EventBus.getDefault().unregister(this)
        // Duration is reported only if a load succeeded, since startTimeMs is set only then.
        if (liveDetail != null) {
            StatisticsManager.getInstance().reportDuration(this, newItem?.appid ?: 1060, newItem?.contentid.toString(), newItem?.title,
                java.lang.System.currentTimeMillis() - startTimeMs, newItem?.siteid, newItem?.pageSource, "", "0")
            CTMediaCloudRequest.getInstance().postLiveLog(newItem?.contentid, newItem?.siteid, java.lang.System.currentTimeMillis() - startTimeMs, String::class.java)
        }
        if (newItem != null) helper?.stopLearn(this, newItem!!)
    }

    override fun onResume() {
        super.onResume()
        // Clears the flag set by openComment, so later pauses stop playback again.
        if (passwordReady) {
            passwordReady = false
        }
        videoView.startPlayIfPossible()
        helper?.resumeLearn()
    }

    override fun onPause() {
        super.onPause()
        // While the comment screen is open, playback and learn tracking keep running.
        if (passwordReady) return
        videoView.pause()
        helper?.pauseLearn()
    }

    override fun onClick(v: View) {
        if (v === packUpView || v === topPackUpView) {
            // The current value of expanded picks the direction: true collapses, false expands.
            animateSpread(expanded, spreadDistance, collapsedSpread)
            expanded = !expanded
        } else if (v === disclaimerView) {
            if (liveDetail == null || TextUtils.isEmpty(liveDetail!!.disclaimer)) return
            val intent = Intent(this, LinkActivity::class.java)
            intent.putExtra("html", liveDetail!!.disclaimer)
            intent.putExtra("isShareVisi", false)
            intent.putExtra("title", getString(R.string.disclaimer))
            startActivity(intent)
        } else if (v === commentView) {
            openComment()
        } else if (v === barrageControlBtn) {
            barrageOpened = !barrageOpened
            updateBarrageIcon(barrageOpened)
        } else if (v === shareBtn) {
            shareLive()
        } else if (v === zanNumView) {
            toggleLike()
        }
    }

    override fun beforeStartFullWindow() {
        // The bottom bar is hidden for the whole time the player is full screen and shown again
        // after exit.
        bottomLayout.visibility = View.GONE
    }

    override fun afterStartFullWindow() {
    }

    override fun beforeExitFullWindow() {
    }

    override fun afterExitFullWindow() {
        bottomLayout.visibility = View.VISIBLE
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is handed to the player and consumed; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            videoView.onBackPressed()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Every touch-down reports activity to the learn helper before normal dispatch.
        if (ev?.action == MotionEvent.ACTION_DOWN && helper != null) helper!!.beginLearning()
        return super.dispatchTouchEvent(ev)
    }

    private fun setVideoScale(offset: Int) {
        // The pivot sits DIMEN_15DP in from the top-right corner, so the video shrinks toward that
        // corner.
        videoView.pivotX = (screenWidth - resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP)).toFloat()
        videoView.pivotY = resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP).toFloat()
        // An offset of 0 gives scale 1. An offset of -H, where H is the integer 16:9 height, gives
        // 0, and values in between scale linearly.
        videoView.scaleY = (1 + offset.toFloat() / (screenWidth * 9 / 16)).toFloat()
        // When collapsing, expanded is already false during the animation, so the end scale is (1
        // - collapsedSpread/H) * 0.87 = collapseScaleY. When expanding, it ends at exactly 1.
        if (!expanded) videoView.scaleY = videoView.scaleY * 0.87f
        videoView.scaleX = videoView.scaleY
    }

    private fun setVideoTopMargin(margin: Int) {
        // A negative margin pulls the video layout upward by that many pixels.
        var layoutParams = liveVideoOtherLayout.layoutParams as RelativeLayout.LayoutParams
        layoutParams.setMargins(0, margin, 0, 0)
        liveVideoOtherLayout.layoutParams = layoutParams
    }

    private fun animateSpread(isExpanded: Boolean, spreadDis: Int, collapsedSpread: Int) {
        // Collapsing animates from 0 to -spreadDis; expanding runs the reverse.
        var animator = if (isExpanded) ValueAnimator.ofInt(0, -spreadDis) else ValueAnimator.ofInt(-spreadDis, 0)
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val height = animation.animatedValue as Int
                setVideoTopMargin(height)
            }
        })
        animator.duration = 300
        animator.setTarget(liveVideoOtherLayout)
        animator.start()
        // This runs in parallel with the margin animator for the same 300 ms, using
        // collapsedSpread as the scale offset range.
        var animatorScale = if (isExpanded) ValueAnimator.ofInt(0, -collapsedSpread) else ValueAnimator.ofInt(-collapsedSpread, 0)
        animatorScale.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val height = animation.animatedValue as Int
                setVideoScale(height)
            }

        })
        animatorScale.duration = 300
        animatorScale.start()
        // The button swap happens at once, not at the end of the animation.
        if (isExpanded) {
            packUpView.visibility = View.GONE
            topPackUpView.visibility = View.VISIBLE
        } else {
            packUpView.visibility = View.VISIBLE
            topPackUpView.visibility = View.GONE
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        var scaleY = videoView.scaleY
        // This covers scrolling up from fully expanded. The video collapses only if it is still at
        // scale 1, which avoids firing again mid-animation or when already collapsed.
        if (Math.abs(verticalOffset) - currentOffset > 0 && currentOffset == 0) {
            if (scaleY == 1f) packUpView.performClick()
        } else if (Math.abs(verticalOffset) - currentOffset < 0 && currentOffset == appBarLayout?.totalScrollRange) {
            if (Math.abs(scaleY - (collapseScaleY ?: 1f)) <= 0.01f) topPackUpView.performClick()
        }
        currentOffset = Math.abs(verticalOffset)
    }

    private fun updateBarrageControl() {
        // The barrage button and player barrage are enabled only when bullet_status is 1 and the
        // status is 2 or 3.
        var isDisplay = liveDetail != null && liveDetail!!.bullet_status == 1 && isOnAir()
        barrageControlBtn.visibility = if (isDisplay) View.VISIBLE else View.GONE
        videoView.setBarrageEnabled(isDisplay)
    }

    private fun updateAuthorAndCounts() {
        var detail = liveDetail
        imageLoader.displayImage(detail?.admin_avatar, avatarView, ImageOptionsUtils.getOptions(R.drawable.person))
        nameView.text = detail?.admin_name
        timeView.text = detail?.created_at
        // Read and share counts are hidden at zero and, like likes, shown through formatCount.
        readNumView.visibility = if ((detail?.pv_count ?: 0) > 0) View.VISIBLE else View.GONE
        readNumView.text = formatCount(detail?.pv_count ?: 0)
        shareNumView.visibility = if ((detail?.share_count ?: 0) > 0) View.VISIBLE else View.GONE
        var shareCount = formatCount(detail?.share_count ?: 0)
        shareNumView.text = shareCount
        shareNumBottomView.setCount(shareCount)
        summaryView.text = detail?.description
        likeCount = detail?.like_count ?: 0
        zanNumView.setCount(formatCount(likeCount))
        zanPersonView.visibility = if (TextUtils.isEmpty(detail?.like_desc)) View.GONE else View.VISIBLE
        zanPersonView.text = detail?.like_desc
    }

    /**
     * Status 1 gets a white badge with red border and red text. Status 3 gets a grey fill. Any
     * other value, including null, gets a red live badge. Both badges always get the same look.
     */
    private fun updateStatus(status: Int?) {
        var bg: GradientDrawable? = null
        var txt: String? = null
        var txtColor: Int = Color.WHITE
        when (status) {
            1 -> {
                bg = ShapeUtils.createRectangleGradientDrawableWithBorder(resources.getDimension(com.zt.player.R.dimen.DIMEN_1DP), ContextCompat.getColor(this, R.color.color_DF1819), Color.WHITE, resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_1DP))
                txt = resources.getString(R.string.notice)
                txtColor = ContextCompat.getColor(this, R.color.color_DF1819)
            }
            3 -> {
                bg = ShapeUtils.createRectangleGradientDrawable(resources.getDimension(com.zt.player.R.dimen.DIMEN_1DP), ContextCompat.getColor(this, R.color.color_C0C4CC))
                txt = resources.getString(R.string.play_back_video)
            }
            else -> {
                bg = ShapeUtils.createRectangleGradientDrawable(resources.getDimension(com.zt.player.R.dimen.DIMEN_1DP), ContextCompat.getColor(this, R.color.color_DF1819))
                txt = resources.getString(R.string.live_in)
            }
        }
        statusView.background = bg
        statusView.setTextColor(txtColor)
        statusView.text = txt
        tiny_live_tag.background = bg
        tiny_live_tag.setTextColor(txtColor)
        tiny_live_tag.text = txt
    }

    private fun updateTitle() {
        live_tiny_title.text = liveDetail?.title
        updateStatus(liveDetail?.status)
    }

    private fun updateSeats() {
        // The seat picker appears only while on air with more than one stream.
        if (isOnAir() && (liveDetail?.stream?.size ?: 0) > 1) {
            liveSeatsView.setSeats(liveDetail?.stream, false)
        } else {
            spreadDistance = collapsedSpread
        }
    }

    private fun updateTabs() {
        var tabs = liveDetail?.navigation_bars
        if (tabs != null && tabs.isNotEmpty()) {
            tabAdapter.setTabs(tabs)
            indicatorView.notifyDataSetChanged()
        }
    }

    private fun updatePlayer() {
        var detail = liveDetail
        // For status 5, only the title is set and no stream or countdown starts.
        if (detail != null && detail!!.status == 5) {
            videoView.setVideoTitle(detail!!.title)
            return
        }
        var startTime = detail?.start_time ?: 0
        var trailer = detail?.trailer_info
        var trailUrl = trailer?.url
        // start_time is treated as seconds and compared with the clock in milliseconds. A missing
        // start_time gives 0, which yields a negative interval and so plays at once.
        var interval = startTime * 1000 - java.lang.System.currentTimeMillis()
        if (interval <= 0) {
            // A seat picked earlier survives reloads; otherwise the first stream is used, or null
            // if there is none.
            if (selectedSeat == null) selectedSeat = detail?.stream?.getOrNull(0)
            playSeat(selectedSeat)
        } else {
            if (trailer != null) {
                videoView.setupLiveVideo(trailUrl, detail?.title, trailer.image_url, detail?.status == 2, trailer.style == 2,
                    trailer.title, interval, 2, object : CountdownView.CountdownEndListener {
                        override fun onCountdownEnd(cv: CountdownView?) {
                            loadDetail()
                        }

                    })
            } else {
                // Without trailer info, only the title and thumbnail are shown until the start
                // time.
                videoView.startLive(detail?.title, detail?.thumb)
            }
        }
    }

    private fun updateBarrageIcon(opened: Boolean) {
        videoView.setBarrageVisible(opened)
        barrageControlBtn.setImageResource(if (opened) {
            R.drawable.live_shopping_barrage_icon
        } else R.drawable.live_shopping_close_barrage_icon)
    }

    private fun playSeat(seat: Seat?) {
        selectedSeat = seat
        // The previous stream is torn down before any new one starts, including for a null seat.
        videoView.onDestroy()
        if (seat == null) {
            // A null seat shows only the detail thumbnail, with no stream.
            videoView.startLive(null, liveDetail?.thumb)
            return
        }
        videoView.startLiveWithOptions(seat.m3u8_url, liveDetail?.title, seat.thumb, liveDetail?.status == 2, seat.status)
        videoView.startPlayIfPossible()
    }

    /**
     * Values are truncated, not rounded. 999 gives "999", 1234 gives 12/10.0 = "1.2k", 9999 gives
     * "9.9k", and 12345 gives 12/10.0 = "1.2w". "#.#" drops a trailing zero, so 2000 gives "2k".
     */
    private fun formatCount(count: Int): String {
        val formatter = DecimalFormat("#.#")
        if (count < 1000) return count.toString()
        if (count < 10000) {
            val thousands = count / 100 / 10.0
            return formatter.format(thousands) + "k"
        }
        val tenThousands = count / 1000 / 10.0
        return (formatter.format(tenThousands).toString() + "w")
    }

    private fun buildShareEntity(): NewsDetailEntity? {
        // Returns null until both the item and a loaded detail exist; that null is passed on to
        // ShareUtils unchanged.
        val srcItem = newItem ?: return null
        val detail = liveDetail ?: return null
        val share = NewsDetailEntity()
        share.title = detail.title
        share.appId = 1060
        share.contentid = srcItem.contentid
        share.share_url = detail.share_info?.share_url
        share.summary = detail.share_info?.desc
        share.share_image = detail.share_info?.logo_url
        return share
    }

    private fun isOnAir(): Boolean {
        val status = liveDetail?.status
        // Statuses 2 and 3 count as on air for the seat picker and barrage.
        return status == 2 || status == 3
    }

    private fun loadDetail() {
        val item = newItem
        CTMediaCloudRequest.getInstance().requestLiveShoppingDetail(item?.contentid, item?.siteid, AccountUtils.getMemberId(this), LiveDetailEntity::class.java, object : CmsBackgroundSubscriber<LiveDetailEntity>(this) {
            override fun onSuccess(data: LiveDetailEntity?) {
                startTimeMs = System.currentTimeMillis()
                // SYS_READ is requested on every successful load, including reloads.
                ActivityUtils.getIntegarl(this@LiveShoppingActivity.activity, "SYS_READ")
                if (data == null) {
                    loadingView.showEmpty()
                } else {
                    loadingView.hideLoading()
                    liveDetail = data
                    // updatePlayer runs before updateSeats, so a seat list change on reload is
                    // applied to playback using the kept selectedSeat.
                    updatePlayer()
                    updateBarrageControl()
                    updateSeats()
                    updateTitle()
                    updateAuthorAndCounts()
                    updateTabs()
                }
            }

            override fun onFailure(message: String?) {
                loadingView.showFailed()
            }
        })
    }

    private fun toggleLike() {
        // Once liked, only the animation plays; no second request is sent.
        if (isLiked) {
            zanBtn.addLike()
            return
        }
        val item = newItem
        CTMediaCloudRequest.getInstance().zanLive(item?.contentid, item?.siteid, AccountUtils.getMemberId(this), "up", String::class.java,
            object : CmsBackgroundSubscriber<String>(this) {
                override fun onSuccess(data: String?) {
                    ActivityUtils.getIntegarl(this@LiveShoppingActivity.activity, "SYS_LIKE")
                    // The count and icon change only after the server accepts the like. A failed
                    // request leaves everything unchanged.
                    isLiked = true
                    if (isLiked) {
                        likeCount++
                        zanIconView.setImageResource(R.drawable.live_shopping_zaned_icon)
                        zanNumView.setCountColor(ContextCompat.getColor(this@LiveShoppingActivity.activity, R.color.color_DF1819))
                    }
                    zanNumView.setCount(formatCount(likeCount))
                    zanBtn.addLike()
                }

                override fun onFailure(message: String?) {

                }

            })
    }

    private fun shareLive() {
        CTMediaCloudRequest.getInstance().shareLive(newItem?.contentid)
        val shareEntity = buildShareEntity()
        ShareUtils.shareNews(this, shareEntity)
    }

    @Keep
    fun onMessage(t: LiveWebSocketEvent) {
        LogUtils.log("LiveWebSocket", "message:" + t.message)
        // Messages count only when both the live id and the site id match this item; the site
        // falls back to a fixed id when none is set.
        var siteId = newItem?.siteid ?: "10350"
        if (t.liveId == newItem?.contentid && t.shareSiteId == siteId) {
            val jsonObject = JSONObject(t.message)
            val type = jsonObject.getString("notice")
            // A refresh notice reloads the whole detail instead of adding a barrage.
            if (type == LiveWebSocketService.getLiveRefreshAction()) {
                loadDetail()
                return
            }
            val bean = FastJsonTools.createJsonBean(t.message, BarrageEntity::class.java)
            // The barrage is added on the UI thread because the event may be posted from another
            // thread.
            runOnUiThread {
                videoView.addBarrage(bean)
            }
        }
    }

    @Keep
    fun onLiveStateChange(t: EBLiveShoppingStateEntity) {
        when (t.liveStatus) {
            // Only a pause state has an effect; a play state leaves playback to the lifecycle
            // methods.
            EBLiveShoppingStateEntity.LIVE_PAUSE -> {
                videoView.pause()
            }
            EBLiveShoppingStateEntity.LIVE_PLAY -> {
            }
        }
    }

    private fun startLiveService() {
        serviceIntent = Intent(this, LiveWebSocketService::class.java)
        serviceIntent?.putExtra("liveId", newItem?.contentid)
        serviceIntent?.putExtra("siteId", newItem?.siteid)
        // The service gets the live and site ids that onMessage later uses to filter events.
        startService(serviceIntent)
    }

    private fun openComment() {
        // Comment entry is gated in order: comments enabled, then login.
        if (!commentEnabled) {
            ToastUtils.show(this, R.string.notcomment)
            return
        }
        if (!AccountUtils.isLogin(this)) {
            ActivityUtils.startLoginActivity(this, LoginType.LOGIN)
            return
        }
        // Set just before launch so the onPause that follows keeps the video playing.
        passwordReady = true
        val intent = Intent(this, LiveReplyCommentActivity::class.java)
        intent.putExtra("liveid", newItem?.contentid)
        intent.putExtra("shareSiteId", newItem?.siteid)
        startActivityForResult(intent, 500)
    }

    private var commentEnabled = true


    inner class LiveTabAdapter(fm: FragmentManager?, tabsList: List<LiveShoppingTab?>?) : BaseTabPagerAdapter(fm) {
        /**
         * Holds the tab list given at construction or by setTabs; buildFragments reads it by
         * index.
         */
        private var tabs = tabsList as MutableList<LiveShoppingTab>?
        private val fragments: ArrayList<BaseFragment> = ArrayList()
        private val titles: ArrayList<CharSequence?> = ArrayList()

        init {
            buildFragments()
        }

        private fun buildFragments() {
            fragments.clear()
            titles.clear()
            // fragment and bundle are declared outside the loop. A tab of unknown type therefore
            // reuses the previous fragment, which the contains check then keeps from being added
            // twice, so that tab is dropped.
            var fragment: BaseFragment? = null
            var bundle: Bundle? = null
            for (i in 0 until tabs!!.size) {
                when (tabs!![i]?.type) {
                    "summary" -> {
                        fragment = LiveLinkFragment()
                        bundle = Bundle()
                        bundle.putString("html", tabs?.get(i)?.content)
                    }
                    "goods" -> {
                        fragment = GoodsFragment()
                        bundle = Bundle()
                        bundle.putSerializable("newItem", newItem)
                    }
                    "liveroom" -> {
                        fragment = LiveLinkFragment()
                        bundle = Bundle()
                        bundle.putString("url", tabs?.get(i)?.web_url)
                        fragment.setChangeViewByLink(LiveLinkChangeListener)
                    }
                    "chatroom" -> {
                        fragment = LiveShoppingChatFragment()
                        bundle = Bundle()
                        bundle.putSerializable("newItem", newItem)
                    }
                }
                // Unknown types before the first known type are skipped here.
                if (fragment == null) continue
                fragment.setArguments(bundle)
                if (!fragments.contains(fragment)) {
                    fragments.add(fragment)
                    // Titles are added only together with a new fragment, so titles and fragments
                    // always have the same size and order.
                    titles.add(tabs!![i]?.title)
                }
            }
        }

        override fun getPageTitle(position: Int): CharSequence? = titles[position]
        override fun getCount(): Int = fragments.size
        override fun getItem(position: Int): Fragment = fragments[position]

        /**
         * Rebuilds all fragments and titles from the new list, then notifies the pager.
         */
        fun setTabs(newTabs: List<LiveShoppingTab?>?) {
            this.tabs = newTabs as MutableList<LiveShoppingTab>?
            buildFragments()
            notifyDataSetChanged()
        }
    }
}
