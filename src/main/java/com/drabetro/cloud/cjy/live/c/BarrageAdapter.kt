/*
 * Shows live-stream barrage messages as a list of single text rows. addMessage appends an entity
 * to the adapter's list and signals the insertion. onBindItemViewHolder then passes the entity at
 * that position to BarrageViewHolder.bind, which builds the row text and colors the leading sender
 * name.
 */
package com.drabetro.cloud.cjy.live.c

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cj.yun.sheke.R
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.cjy.live.chat.LiveWebSocketService
import com.drabetro.cloud.cjy.live.entity.BarrageEntity
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter.BaseViewHolder as ViewHolder
import com.cmstopcloud.librarys.views.refresh.RefreshAdapter

class BarrageAdapter(context: Context) : RefreshAdapter<BarrageEntity>(context) {
    override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.live_shopping_barrage_item_view, null)
        return BarrageViewHolder(view)
    }

    override fun onBindItemViewHolder(holder: ViewHolder?, position: Int) {
        if (holder is BarrageViewHolder) {
            val entity = mList[position]
            (holder as BarrageViewHolder?)?.bind(entity)
        }

    }

    class BarrageViewHolder(view: View) : ViewHolder(view) {
        private val barrageView: TextView = view?.findViewById(R.id.barrageView) as TextView

        fun bind(entity: BarrageEntity) {
            val context = itemView.context
            barrageView.background = ShapeUtils.createRectangleGradientDrawable(context.resources.getDimension(com.zt.player.R.dimen.DIMEN_11DP), context.resources.getColor(R.color.color_4c000000))
            val name: String?
            val text: String
            // Entities whose notice equals the comment refresh action take their name and content
            // from the comment, and every other notice takes the user name and the message. For
            // example, name "Li" and content "hi" give "Li : hi".
            if (entity.notice == LiveWebSocketService.getCommentRefreshAction()) {
                name = entity.data?.comment?.name
                text = "$name : ${entity.data?.comment?.content ?: ""}"
            } else {
                name = entity.data?.user?.name
                // the sender's name is stripped from the message text
                text = "$name  ${entity.data?.message?.replace(name ?: "", "") ?: ""}"
            }
            val builder = SpannableStringBuilder(text)
            val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_8CE8FF))
            // The span starts at index 0 and covers exactly the name's characters, so in "Li : hi"
            // it colors indices 0 to 2. A null name gives an empty range.
            builder.setSpan(foregroundColorSpan, 0, name?.length ?: 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            barrageView.text = builder
        }
    }

    fun addMessage(entity: BarrageEntity?) {
        mList.add(entity)
        // The new entity sits at the last index, so a list that held 3 items reports an insertion
        // at position 3.
        notifyItemInserted(mList.size - 1)
    }
}
