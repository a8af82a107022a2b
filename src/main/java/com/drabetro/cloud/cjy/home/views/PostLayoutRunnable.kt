/*
 * When run, re-anchors a bottom view to the right-hand picture. It clears BELOW and LEFT_OF,
 * aligns the bottom with news_item_right_pic, sets a 5dp top margin, and reassigns the params so
 * the layout picks up the change.
 */
package com.drabetro.cloud.cjy.home.views

import android.widget.RelativeLayout
import com.cj.yun.sheke.R
import com.drabetro.cloud.views.FiveNewsItemBottomView

internal class PostLayoutRunnable(private val params: RelativeLayout.LayoutParams, private val view: FiveNewsItemBottomView) : Runnable {
    override fun run() {
        params.addRule(RelativeLayout.BELOW, 0)
        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.news_item_right_pic)
        params.addRule(RelativeLayout.LEFT_OF, 0)
        params.topMargin = view.context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP)
        view.layoutParams = params
    }
}
