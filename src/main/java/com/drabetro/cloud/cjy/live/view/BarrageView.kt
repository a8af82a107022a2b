/*
 * Shows a scrolling list of barrage messages. The constructor builds a vertical RecyclerView
 * backed by a BarrageAdapter that fills the whole layout. addBarrage hands each entity to that
 * adapter and then scrolls to its last item.
 */
package com.drabetro.cloud.cjy.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drabetro.cloud.cjy.live.c.BarrageAdapter
import com.drabetro.cloud.cjy.live.entity.BarrageEntity

class BarrageView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, def: Int = 0) : RelativeLayout(context, attr, def) {
    private val recyclerView: RecyclerView
    private val adapter: BarrageAdapter

    init {
        // A parent that adds this view with its own layout params replaces these.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        recyclerView = RecyclerView(context)
        adapter = BarrageAdapter(context)
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Stacking from the end pins a short list to the bottom edge, where new messages appear.
        layoutManager.stackFromEnd = true
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(recyclerView)
    }

    /**
     * The entity goes to the adapter unchanged, even when null. The scroll target is itemCount -
     * 1, so with five items it scrolls to index 4.
     */
    fun addBarrage(entity: BarrageEntity?) {
        adapter.addMessage(entity)
        // Keep the newest barrage in view
        post { recyclerView.scrollToPosition(adapter.itemCount - 1) }
    }
}
