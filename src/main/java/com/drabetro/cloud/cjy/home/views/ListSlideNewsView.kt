/*
 * A carousel row that sets the pager's size once at construction, then fills it per item in
 * `bind`. `bind` shows or hides the header, hands the slider list to `ThumbAdapter`, links the dot
 * indicator to the pager and starts auto-scrolling. A slide tap is mapped from the pager's
 * position back to an index in the list and passed to the listener set through
 * `setOnSlideClickListenerV2`.
 */
package com.drabetro.cloud.cjy.home.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.listener.SlideClickListener
import com.drabetro.cloud.utils.ScreenUtils
import com.drabetro.cloud.views.ModuleHeaderView
import com.recyclerviewpager.LoopRecyclerViewPager
import com.wondertek.cj_yun.R
import java.util.HashMap

class ListSlideNewsView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, style: Int = 0
) : RelativeLayout(ctx, attrs, style) {

    private val viewCache = HashMap<Int, View?>()

    /**
     * Receives the tapped slide's `NewItem`; while it is null, taps do nothing.
     */
    private var slideClickListener: SlideClickListener? = null

    private val adapter: ThumbAdapter = ThumbAdapter(ctx)

    init {
        LayoutInflater.from(context).inflate(com.cj.yun.sheke.R.layout.cjy_list_slide_view, this)

        // Height is one third of the screen width less a 15dp margin on each side, while the width
        // is the full screen. For example, on a 1080px screen where 15dp is 45px, the height is
        // (1080 - 90) / 3 = 330px.
        val screenWidth = ScreenUtils.getScreenWidth(context)
        val thumbWidth = (screenWidth - 2 * resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP))
        val thumbHeight = (thumbWidth / 3.0f).toInt()

        //更改轮播图尺寸
        val cardSlideRelativeLayout = findCachedView(R.id.recyclerView) as LoopRecyclerViewPager
        var cardSlideLayoutParam = cardSlideRelativeLayout.layoutParams
        // A pager without layout params gets new `RelativeLayout` params, which are then sized
        // below.
        if (cardSlideLayoutParam == null) {
            cardSlideLayoutParam = LayoutParams(screenWidth, thumbHeight)
        }

        cardSlideLayoutParam.width = screenWidth
        cardSlideLayoutParam.height = thumbHeight

        (findCachedView(R.id.recyclerView) as LoopRecyclerViewPager).layoutParams = cardSlideLayoutParam
        // A horizontal, non-reversed layout manager lets the slides scroll sideways.
        val llmanager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        (findCachedView(R.id.recyclerView) as RecyclerView).layoutManager = llmanager
        (findCachedView(R.id.recyclerView) as LoopRecyclerViewPager).adapter = adapter
    }

    fun bind(item: NewItem) {
        // 处理标题显示隐藏
        if (item.isIs_head_show) {
            (findCachedView(R.id.headerView) as ModuleHeaderView).bindItem(item)
            (findCachedView(R.id.headerView) as RelativeLayout).visibility = View.VISIBLE
            (findCachedView(R.id.headerView) as ModuleHeaderView).setOnClickListener(EmptyClickListener)
        } else {
            (findCachedView(R.id.headerView) as RelativeLayout).visibility = View.GONE
        }

        // 处理滑图显示隐藏
        item.slider?.lists?.let { lists ->
            adapter.setOnItemClickListener { v, position ->
                var clickIndex: Int = position
                // When the pager loops, meaning it holds at least `minLoopStartCount` real items,
                // an extra item sits before the first slide. The position is therefore shifted
                // down by one: with looping on, position 1 maps to `lists[0]`.
                if ((findCachedView(R.id.recyclerView) as LoopRecyclerViewPager).actualItemCount >= (findCachedView(R.id.recyclerView) as LoopRecyclerViewPager).minLoopStartCount) {
                    //循环时除去头部
                    clickIndex -= 1
                }
                // Indices outside 0 until `actualItemCount`, such as the extra looping items, are
                // ignored.
                if (clickIndex >= 0 && clickIndex < (findCachedView(R.id.recyclerView) as LoopRecyclerViewPager).actualItemCount) {
                    slideClickListener?.onSlideClick(lists[clickIndex])
                }
            }
            // A null slider or list skips this whole block, so the adapter and indicator keep
            // whatever the previous bind gave them.
            adapter.setData(context, lists)
            (findCachedView(R.id.indicator) as RelativeLayout).visibility = VISIBLE
            (findCachedView(R.id.indicator) as ListSlideNewsPointsView).setRecyclerViewPager(findCachedView(R.id.recyclerView) as LoopRecyclerViewPager)
            if (lists.size > 1) {
                // With more than one slide, the pager is moved to position 1 after layout, which
                // is the first real slide when looping.
                post { (findCachedView(R.id.recyclerView) as LoopRecyclerViewPager).moveToPosition(1, 1) }
            }
            // 设置播放间隔
            setAutoPlayInterval(((item.slider?.qtime ?: 0.0f) * 1000).toLong())
        }
    }

    /**
     * One shared listener that does nothing, used only to make the header consume its taps.
     */
    private object EmptyClickListener : OnClickListener {
        override fun onClick(v: View?) {

        }
    }

    /**
     * set auto play interval
     */
    fun setAutoPlayInterval(autoPlayInterval: Long) {
        // Auto-scroll starts only when the pager view exists in the inflated layout.
        if ((findCachedView(R.id.recyclerView) as LoopRecyclerViewPager?) != null) {
            (findCachedView(R.id.recyclerView) as LoopRecyclerViewPager).startAutoScroll(autoPlayInterval)
        }
    }

    /**
     * 回调
     */
    fun setOnSlideClickListenerV2(listener: SlideClickListener?) {
        this.slideClickListener = listener
    }

    /**
     * Works the same way as the list row's cache: a lookup that returns null is tried again on
     * every call.
     */
    private fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache[id] = view
        }
        return view
    }

}
