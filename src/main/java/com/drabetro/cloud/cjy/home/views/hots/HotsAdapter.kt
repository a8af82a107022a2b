/*
 * Feeds the hot-topics grid with a looping list. It reports Int.MAX_VALUE rows and maps each
 * position back onto the real items by modulo. Each row is built as a centered, padded 13dp
 * TextView wrapped in a HotsViewHolder.
 */
package com.drabetro.cloud.cjy.home.views.hots

import android.content.Context
import android.os.Handler
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.adapter.BaseListAdapter2
import app.adapter.BaseListAdapter2.BaseViewHolder2
import app.adapter.BaseListAdapter2.OnItemClickListener
import com.drabetro.cloud.entities.NewItem
import com.zt.player.R

class HotsAdapter : BaseListAdapter2<NewItem>() {


    private var listener: OnItemClickListener? = null

    private val handler = Handler()

    override fun setData(context1: Context?, data: MutableList<NewItem>?) {
        this.context = context1
        // Null data leaves the previous items in place.
        if (data == null) {
            return
        }
        items = data
        // The refresh is posted 500 ms later on the looper of the thread that built the adapter,
        // instead of running at once.
        handler.postDelayed({
            notifyDataSetChanged()
        }, 500)
    }

    override fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int) {
        if (holder is HotsViewHolder) {
            // Wraps the endless position onto the data, e.g. position 23 with 7 items binds item
            // 2.
            holder.bindData(items[position % items.size])
        }
    }

    override fun getItemId(position: Int): Long {
        if (items == null || (items as MutableList<NewItem>).isEmpty()) {
            return 0
        }

        return position.toLong() % items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder2 {
        val textView = TextView(context)
        textView.gravity = Gravity.CENTER
        val paddingHorizontal = context.resources.getDimensionPixelSize(R.dimen.DIMEN_10DP)
        val paddingVertical = paddingHorizontal / 2
        textView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13F)
        textView.setTextColor(ContextCompat.getColor(context, com.cj.yun.sheke.R.color.color_2b2b2b))
        // The listener is captured when the holder is created, so it must be set before rows are
        // built.
        return HotsViewHolder(textView, listener);
    }

    override fun getItemCount(): Int {
        // Reports no rows while the list is empty, else an effectively endless list.
        // AutoScrollRecyclerView resets to 0 before the end is reached.
        return if (items.isEmpty()) 0 else Int.MAX_VALUE
    }
}
