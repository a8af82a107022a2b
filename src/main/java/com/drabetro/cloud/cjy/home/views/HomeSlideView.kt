/*
 * Home banner built on FiveSlideNewsView, using its own layout and a CjyHomeSlideAdapter. Set
 * showAccount before the parent asks for the adapter, because it is copied into the adapter at
 * creation. Changing it later does not reach an adapter that already exists.
 */
package com.drabetro.cloud.cjy.home.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import app.adapter.BaseListAdapter2
import com.cj.yun.sheke.R
import com.drabetro.cloud.cjy.home.CjyHomeSlideAdapter
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.views.FiveSlideNewsView
import com.drabetro.ctmediacloud.util.DeviceUtils
import kotlinx.android.synthetic.main.cjy_home_slide_view.view.*

class HomeSlideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FiveSlideNewsView(context, attrs, defStyleAttr) {
    var showAccount = false

    override fun getLayoutId(): Int = R.layout.cjy_home_slide_view

    override fun getSlideAdapter(): BaseListAdapter2<NewItem> =
        CjyHomeSlideAdapter().apply { setSelectMode(showAccount) }

    // Once data has loaded, the points view is shown and linked to the pager. Its interval is
    // qtime times 1000, so a qtime of 5 gives 5000.
    override fun onSlideDataLoaded(length: Int) {
        super.onSlideDataLoaded(length)
        five_points_slide_view.visibility = View.VISIBLE
        five_points_slide_view.setSlideInterval(slideEntity.qtime * 1000)
        five_points_slide_view.setRecyclerViewPager(recyclerViewPager)
    }

    // Null views are ignored. Each slide is sized to the full screen width with wrapped height
    // before it is added.
    override fun addSlideView(slideView: View?) {
        slideView ?: return
        slideView.layoutParams = RelativeLayout.LayoutParams(DeviceUtils.getScreenWidth(context), RelativeLayout.LayoutParams.WRAP_CONTENT)
        addView(slideView)
    }
}
