/*
 * Adapts the inherited reply screen for live comments. The intent supplies the live id, the id and
 * nickname of the comment being replied to, and a share site id. The nickname becomes the input
 * hint, and submission goes through the live-comment request. A successful post sets an OK result,
 * posts an EBLiveCommentEntity on the default EventBus for listeners, and closes the screen; a
 * failure leaves the screen open with the typed text.
 */
package com.drabetro.cloud.cjy.live

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.app.Activity
import android.widget.LinearLayout
import base.app.api.helper.FailureUtils
import com.cj.yun.sheke.R
import com.drabetro.cloud.activities.ReplyCommentActivity
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.cjy.live.entity.EBLiveCommentEntity
import com.drabetro.cloud.entities.ReplySensitive
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.ErrorInfoSubscriber
import com.cmstopcloud.librarys.utils.AnimationUtil
import com.cmstopcloud.librarys.utils.StringUtils
import de.greenrobot.event.EventBus

class LiveReplyCommentActivity : ReplyCommentActivity() {
    private  var replyId: String? = null
    private  var replyNick: String? = null
    private  var liveId: String? = null
    private var shareSiteId: String? = null

    override fun afterViewInit() {
        super.afterViewInit()
        // The hint is set only when a nickname was passed and the field is still empty; it is the
        // reply string followed by the nickname.
        if (!TextUtils.isEmpty(replyNick)) {
            if (TextUtils.isEmpty(
                    et_content!!
                        .text
                )
            ) {
                et_content!!.hint = getString(R.string.reply).toString() + replyNick
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Each extra stays null when the intent does not carry it.
        if (intent != null) {
            liveId = intent.getStringExtra("liveid")
            replyId = intent.getStringExtra("rid")
            replyNick = intent.getStringExtra("reply_nick")
            shareSiteId = intent.getStringExtra("shareSiteId")
        }
    }

    override fun initView() {
        super.initView()
        // A colour value of 0 is fully transparent, which clears this panel's background.
        findViewById<LinearLayout>(com.wondertek.cj_yun.R.id.reply_comment_bg).setBackgroundColor(0)
    }

    override fun submitComment() {
        val comment = et_content!!.text.toString()
        // Empty input and input over 200 characters are rejected with a toast before any request
        // is sent, so 200 characters pass and 201 do not.
        if (StringUtils.isEmpty(comment)) {
            showToast(R.string.comment_null_error)
            return
        } else if (comment.length > 200) {
            showToast(R.string.comment_length_error)
            return
        }
        // Shows the progress dialog only if it is not already up; both callbacks dismiss it.
        if (!dlg_progress.isShowing) {
            dlg_progress.show()
        }
        CTMediaCloudRequest.getInstance()
            .addLiveComment(
                liveId,
                AccountUtils.getMemberId(this),
                replyId,
                shareSiteId,
                comment,
                ReplySensitive::class.java,
                object : ErrorInfoSubscriber<ReplySensitive?>(this) {
                    override fun onSuccess(sensitive: ReplySensitive?) {
                        dlg_progress.dismiss()
                        if (sensitive != null) {
                            // A flag of 1 still counts as success; the user just gets an extra
                            // notice about sensitive words.
                            if (sensitive.hasSensitive == 1) {
                                showToast(R.string.commit_reply_success_but_sensitive_words)
                            }
                        }
                        val intent = Intent()
                        intent.putExtra("isState", true)
                        setResult(RESULT_OK, intent)
                        ActivityUtils.getIntegarl(activity, "SYS_COMMENT")
                        EventBus.getDefault().post(EBLiveCommentEntity(true))
                        finish()
                    }

                    // The screen stays open on failure, so the same text can be sent again.
                    override fun onFailure(e: Throwable) {
                        dlg_progress.dismiss()
                        FailureUtils.handleFailure(activity, e)
                    }
                })
    }

    /**
     * An animation value of -1 closes without an animation; any other value is passed to
     * AnimationUtil first.
     */
    override fun finishActi(acti: Activity, animation: Int) {
        if (animation != -1) {
            AnimationUtil.setActivityAnimation(this, animation)
        }
        finish()
    }
}
