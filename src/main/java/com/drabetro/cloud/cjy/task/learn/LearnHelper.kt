/*
 * Counts active learning time in seconds and reports it to the server as integral once learning
 * stops. startLearn posts a runnable that runs every second on the handler. Each tick adds one
 * second to learnTime while learning is true, but turns learning off once the last touchTime is
 * older than interval; beginLearning refreshes touchTime and turns counting back on. stopLearn
 * cancels the ticks and, for a logged-in account and a non-null item, sends learnTime in
 * milliseconds through memberEarnIntegral. The companion's fetchAccountUnit reports the cached
 * account unit first and then the one fetched from the server.
 */
package com.drabetro.cloud.cjy.task.learn

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.entities.GoodsDetailEntityData
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.utils.LogUtils
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber

class LearnHelper {
    private val TAG = "LearnHelper"
    /**
     * Whole seconds counted; it is only ever incremented, so time adds up across start/stop pairs
     * of one helper.
     */
    private var learnTime: Long = 0
    private var learning = false
    /**
     * Ticks run on the looper of the thread that builds the helper.
     */
    private val handler = Handler()
    private var touchTime: Long = 0
    /**
     * Idle window in milliseconds: 60 seconds without beginLearning stops counting.
     */
    private var interval: Long = 60 * 1000
    private val learnRunnable: Runnable = object : Runnable {
        override fun run() {
            // Example: touchTime 70 s ago gives 70000 >= 60000, so learning becomes false and this
            // tick adds nothing.
            val areInterval = System.currentTimeMillis() - touchTime
            LogUtils.log(
                getTAG(),
                "runnable : time:${areInterval},learnTime:${learnTime}"
            )
            // stop counting once no touch happened within the interval
            if (learning) {
                learning = areInterval < interval
            }
            if (learning) {
                ++learnTime
            }
            LogUtils.log(
                getTAG(), "runnable : learnTime:${learnTime}"
            )
            // Reschedules itself whether or not counting is on, until stopLearn or the next
            // startLearn removes it.
            handler.postDelayed(this, 1000)
        }
    }

    fun getTAG(): String {
        return TAG
    }

    fun beginLearning() {
        learning = true
        touchTime = System.currentTimeMillis()
        LogUtils.log(TAG, "learning : touchTime:${touchTime}")
    }

    fun pauseLearn() {
        learning = false
        LogUtils.log(TAG, "pauseLearn : learning:${learning}")
    }

    fun resumeLearn() {
        // touchTime is left as it is, so if the last touch is older than interval, the next tick
        // turns learning off again.
        learning = true
        LogUtils.log(TAG, "resumeLearn : learning:${learning}")
    }

    fun startLearn() {
        learning = true
        touchTime = System.currentTimeMillis()
        // Removing first keeps a single runnable in the queue, so repeated startLearn calls don't
        // count each second twice.
        handler.removeCallbacks(learnRunnable)
        handler.post(learnRunnable)
        LogUtils.log(TAG, "startLearn : touchTime:${touchTime}")
    }

    fun stopLearn(context: Context, newItem: NewItem?) {
        LogUtils.log(TAG, "stopLearn : newItem:${newItem}")
        learning = false
        handler.removeCallbacks(learnRunnable)
        if (newItem == null) {
            return
        }
        submitIntegral(context, newItem)
    }

    private fun submitIntegral(context: Context, newItem: NewItem) {
        if (!AccountUtils.isLogin(context)) {
            return
        }
        CTMediaCloudRequest.getInstance().memberEarnIntegral(
            "SYS_LEARNING",
            AccountUtils.getMemberId(context),
            newItem.task_id,
            newItem.contentid,
            newItem.appid,
            newItem.siteid,
            learnTime * 1000
        )
    }

    companion object {
        fun fetchAccountUnit(
            context: Context,
            subscriber: CmsSubscriber<String?>?
        ) {
            // When not logged in, the subscriber gets no callback at all.
            if (!AccountUtils.isLogin(context)) return
            val localAccountUnit = AccountUtils.getAccountUnit(context)

            // The subscriber can get onSuccess twice: the cached unit now and the server's unit
            // later.
            if (!TextUtils.isEmpty(localAccountUnit) && subscriber != null) {
                subscriber.onSuccess(localAccountUnit)
            }
            val memberId = AccountUtils.getMemberId(context)
            CTMediaCloudRequest.getInstance().requestMemberIntegral(
                memberId,
                GoodsDetailEntityData::class.java,
                object : CmsSubscriber<GoodsDetailEntityData>(context) {
                    override fun onSuccess(data: GoodsDetailEntityData) {
                        val unitName = data.unit_name
                        // The server value replaces the cached one, so the next call reports it at
                        // once.
                        AccountUtils.setAccountUnit(context, unitName)
                        subscriber?.onSuccess(unitName)
                    }

                    override fun onFailure(errorMsg: String?) {
                        subscriber?.onFailure(errorMsg)
                    }
                })
        }
    }
}
