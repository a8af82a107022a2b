/*
 * Hosts a LiveCommentFragment for one live item. The item and title arrive in the launching intent
 * and are checked before anything else. They are then handed unchanged to the fragment as its
 * arguments. The close animation is applied on every exit.
 */
package com.drabetro.cloud.cjy.live

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.cjy.live.fragment.LiveCommentFragment
import com.drabetro.cloud.entities.NewItem
import com.cmstopcloud.librarys.utils.AnimationUtil
import com.mobile.auth.R

class LiveCommentDialogActivity : BaseActivity() {
    private var newItem: NewItem? = null
    private var title: String? = null

    override fun initData(savedInstanceState: Bundle?) {
        val intent = intent
        newItem = intent?.getSerializableExtra("newItem") as NewItem
        title = intent?.getStringExtra("title")
        // An item without a content id cannot be shown, so the screen asks to close straight away.
        if (TextUtils.isEmpty(newItem?.contentid)) {
            finishActi(this, 1)
        }
    }

    override fun getLayoutId(): Int {
        return com.cj.yun.sheke.R.layout.live_shopping_vertical_chat_activity
    }

    override fun initView() {}

    override fun afterViewInit() {
        val fragment = LiveCommentFragment()
        val args = Bundle()
        args.putSerializable("newItem", newItem)
        args.putString("title", title)
        fragment.arguments = args
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        transaction.commit()
    }

    override fun onClick(v: View) {

    }

    /**
     * Runs the animation after super.finish(), so it applies on any path that closes this screen.
     */
    override fun finish() {
        super.finish()
        AnimationUtil.setActivityAnimation(this, 7)
    }
}
