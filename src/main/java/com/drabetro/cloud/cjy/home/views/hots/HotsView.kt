/*
 * Hosts the hot-topics strip. It inflates a layout holding an AutoScrollRecyclerView and gives
 * that list a three-span horizontal staggered grid, a HotsAdapter and item spacing. setData then
 * loads the contents, starts the drift, and adjusts the bottom line and the padding.
 */
package com.drabetro.cloud.cjy.home.views.hots

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.callera.views.MyStaggeredGridLayoutManager
import com.zt.player.R

class HotsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(
    context, attrs, defStyleAttr
) {

    private val adapter = HotsAdapter()

    private var NewItem: NewItem? = null

    val margin = resources.getDimensionPixelSize(R.dimen.DIMEN_5DP)

    /**
     * Adds three margins below each item and two to its right, where margin is the DIMEN_5DP pixel
     * size.
     */
    private val itemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            outRect.top = 0
            outRect.bottom = margin * 3
            outRect.right = margin * 2
        }
    }

    init {
        LayoutInflater.from(context).inflate(com.cj.yun.sheke.R.layout.cjy_cjh_hots_view, this)

        // With HORIZONTAL orientation the three spans are rows, so items flow sideways across
        // three lines.
        val layoutManager = MyStaggeredGridLayoutManager(3
            , RecyclerView.HORIZONTAL)

        val recyclerView = findViewById<AutoScrollRecyclerView>(com.wondertek.cj_yun.R.id.recyclerView)

        recyclerView.layoutManager = layoutManager

        recyclerView.adapter = adapter

        recyclerView.addItemDecoration(itemDecoration)
    }

    fun setData(data: NewItem) {
        this.NewItem = data
        // Empty or null contents return early, leaving the adapter data, the scrolling, the bottom
        // line and the padding as they were.
        if (data.contents.isNullOrEmpty()) {
            return
        }
        adapter.setData(context, data.contents)

        val recyclerView = findViewById<AutoScrollRecyclerView>(com.wondertek.cj_yun.R.id.recyclerView)

        recyclerView.startAutoScroll()

        val findViewById = findViewById<View>(com.wondertek.cj_yun.R.id.bottom_line)

        findViewById.visibility = if (data.isBottomVisible) View.VISIBLE else View.GONE

        // The top padding is dropped when a head is shown above the list, while the sides always
        // get three margins and the bottom gets none.
        val paddingTop =
            if (data.isIs_head_show) 0 else margin * 3

        findViewById<AutoScrollRecyclerView>(com.wondertek.cj_yun.R.id.recyclerView).setPadding(
            margin * 3,
            paddingTop,
            margin * 3,
            0
        )
    }


}
