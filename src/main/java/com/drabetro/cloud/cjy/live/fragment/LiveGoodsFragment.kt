package com.drabetro.cloud.cjy.live.fragment

import android.view.View
import android.widget.TextView
import com.cj.yun.sheke.R
import com.drabetro.cloud.cjy.live.c.GoodsAdapter

/** The goods of a live room in the vertical room's overlay: light rows under the title ("title"). */
class LiveGoodsFragment : GoodsFragment() {

    override fun getLayoutId() = R.layout.live_shopping_vertical_goods_fragment

    override fun createAdapter() = GoodsAdapter(currentActivity, true)

    override fun initView(view: View) {
        super.initView(view)
        view.findViewById<TextView>(R.id.titleView).text = arguments?.getString("title")
        view.findViewById<View>(R.id.closeView).setOnClickListener { currentActivity.finish() }
    }
}
