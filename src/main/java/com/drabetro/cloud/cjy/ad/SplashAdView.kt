/*
 * Hosts a splash ad. It picks one ad at random, shows it through AdDisplayer, and runs a countdown
 * ring that ends the splash through the caller's AdCallback. showAd must be called first; the
 * countdown, click handling and poster request start only after the content reports success. A
 * Timer ticks every 10 ms off the UI thread, lowering a progress counter that starts at time*100
 * and posting the progress and remaining seconds to the UI thread. Tapping the ad opens its detail
 * page, while the skip controls cancel the timers and finish.
 */
package com.drabetro.cloud.cjy.ad

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.base.common.helper.TransferHelper
import com.cj.yun.sheke.R
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.entities.NewsItemEntity
import com.drabetro.cloud.entities.SplashStartEntity
import com.drabetro.cloud.views.RoundProgressBar
import kotlinx.android.synthetic.main.ad_splash_view.view.*
import java.util.Timer
import java.util.TimerTask

class SplashAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    private var second: Int = 0
    private var mProgress: Int = 0
    private var mEntity: SplashStartEntity.Launch.Ad? = null
    private var callback: AdCallback? = null

    /**
     * Kept so that the success callback can fetch the content view and stopAd can release it.
     */
    private var displayer: AdDisplayer? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.ad_splash_view, this)
    }

    /**
     * Runs only after the content loads, and requires the mEntity set by showAd, which is asserted
     * non-null here.
     */
    private fun init() {
        setOnClickListener { openAdDetail() }
        roundProgressBar.setVisiable(View.VISIBLE)
        icon_splsh_ad.visibility = if (mEntity!!.isHas_ident) View.VISIBLE else View.INVISIBLE

        // A skippable ad shows a fixed skip label, because tick writes the seconds text only when
        // is_skip is 0.
        if (mEntity?.is_skip == 1) {
            roundProgressBar.setCustomText(0, context.resources.getString(R.string.jump_over))
            roundProgressBar.setTextSize(resources.getDimension(com.zt.player.R.dimen.DIMEN_12DP))
        }

        //开始计时
        startCountdown()
        if ((mEntity?.poster_id ?: 0) != 0) {
            ActivityUtils.getPoster(context, mEntity!!.poster_id, true)
        }
    }

    /**
     * Cancels both the Timer and the task. It may be called repeatedly; the references are not
     * cleared.
     */
    private fun cancelTimers() {
        if (timer != null) {
            timer!!.cancel()
        }

        if (timerTask != null) {
            timerTask!!.cancel()
        }
    }

    private fun openAdDetail() {
        // Clicks are ignored unless the ad has a poster_id and at least one target, either a URL
        // or a non-zero contentid.
        if ((mEntity?.poster_id ?: 0) == 0 || (TextUtils.isEmpty(mEntity?.url) && (mEntity?.contentid ?: 0) == 0)) {
            return
        }
        // Stops the countdown and releases the content first, so that tick can no longer call
        // onFinished while the detail screen opens.
        stopAd()
        // Wraps the ad as a one-item NewItem list, hands it to TransferHelper, then opens the
        // detail screen for that item.
        val entity = NewsItemEntity()
        val poster = NewItem()

        poster.appid = mEntity!!.appid
        poster.contentid = mEntity!!.contentid.toString()
        poster.siteid = "10350"
        poster.poster_id = mEntity!!.poster_id
        poster.url = mEntity!!.url
        poster.title = mEntity!!.title
        val data = NewItem.DirectStyleData()
        data.menu_data = mEntity!!.appid
        data.url_data = mEntity!!.url
        poster.direct_style_data = data
        val posterList = ArrayList<NewItem>()
        posterList.add(poster)
        entity.position = 0
        entity.lists = posterList
        TransferHelper.getInstance().transfer(entity)
        poster.pageSource = resources.getString(R.string.splash_ad)
        ActivityUtils.startNewsDetailActivity(context, Intent(), Bundle(), poster, true)
    }

    private fun bindClickListeners() {
        roundProgressBar.setOnClickListener {
            // The ring skips only when the ad allows it, whereas iv_jump always skips.
            if (mEntity != null && mEntity!!.is_skip == 1) {
                cancelTimers()
                callback?.onFinished()
            }
        }
        iv_jump.setOnClickListener {
            cancelTimers()
            callback?.onFinished()
        }
    }

    private fun startCountdown() {
        cancelTimers()
        timer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                tick()
            }
        }
        timerTask = task
        // Fires immediately, then every 10 ms on the Timer's background thread.
        timer?.schedule(task, 0, 10)
    }

    private fun tick() {
        // With time 3, mProgress starts at 300. Each 100 ticks lowers second by one, so both reach
        // 0 after 300 ticks, which is about 3 seconds.
        if (mProgress >= 0) {
            // Values are captured before the decrement, so the posted UI update shows this tick's
            // state.
            val second = this.second
            val progress = mProgress
            (context as Activity).runOnUiThread {
                if (mEntity != null && mEntity!!.is_skip == 0) {
                    roundProgressBar.setText(second)
                }
                roundProgressBar.setProgress(progress)
            }

            // 每10毫秒减一，每减100即过去一秒
            mProgress--
            if (mProgress % 100 == 0) {
                this.second--
            }
            // The finish is posted to the UI thread, while the timers are cancelled right away on
            // the timer thread.
            if (this.second == 0) {
                (context as Activity).runOnUiThread {
                    roundProgressBar.setVisiable(View.GONE)
                    callback?.onFinished()
                }
                cancelTimers()
            }
        }
    }

    fun showAd(yunitems: List<SplashStartEntity.Launch.Ad>, callback: AdCallback?) {
        // Picks a random index in [0, size); an empty list throws here.
        this.mEntity = yunitems[(Math.random() * yunitems.size).toInt()]
        this.callback = callback
        if (mEntity == null) return
        second = mEntity!!.time
        // A zero duration, or an ad with neither an image nor a video, goes straight to
        // onFinished.
        if (second == 0 || (TextUtils.isEmpty(mEntity?.image) && TextUtils.isEmpty(mEntity?.video))) {
            callback?.onFinished()
            return
        }

        // Progress counts in 10 ms units, so 5 seconds gives 500.
        mProgress = second * 100
        roundProgressBar.setMax(mProgress)
        roundProgressBar.setProgress(mProgress)

        bindClickListeners()
        // Wraps the caller's callback so that success first attaches the content view and then
        // starts the countdown.
        displayer = AdDisplayer(context, mEntity, object : AdCallback {
            override fun onFinished() {
                callback?.onFinished()
            }

            override fun onFailure(throwable: Throwable) {
                callback?.onFailure(throwable)
            }

            override fun onSuccess() {
                val view = displayer?.contentView
                // The view is removed first so that addView does not receive a view that is
                // already a child of this container.
                container.removeView(view)
                container.addView(view)
                init()
            }

        })
        displayer?.show()
    }

    /**
     * Stops the countdown and releases the content without calling onFinished.
     */
    fun stopAd() {
        cancelTimers()
        displayer?.release()
    }
}
