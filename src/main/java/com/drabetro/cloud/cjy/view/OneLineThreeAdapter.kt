/*
 * Supplies grid cells for a list of NewItem entries, each cell showing an icon and a name and
 * sized to a third of the screen width. getExView inflates the layout and a holder only once per
 * cell and keeps the holder in the view's tag. When the list hands back a recycled view, it reuses
 * both. It then resizes the cell and binds the item at that position from mList.
 */
package com.drabetro.cloud.cjy.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.adapter.BaseListAdapter
import com.cj.yun.sheke.R
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.utils.ScreenUtils
import com.drabetro.cloud.utils.glide.GlideLoader

class OneLineThreeAdapter : BaseListAdapter<NewItem>() {

    override fun getExView(position: Int, view: View?, parent: ViewGroup?): View {
        // The else branch relies on the tag that was set when this view was first inflated.
        val (itemView, holder) = if (view == null) {
            val viewRoot: View =
                LayoutInflater.from(parent?.context).inflate(R.layout.cjy_view_one_line_three_item_layout, parent, false)
            val viewHolder = OneLineThreeViewHolder(viewRoot)
            viewRoot.tag = viewHolder
            viewRoot to viewHolder
        } else {
            view to view.tag as OneLineThreeViewHolder
        }

        //3个
        val screenWidth = ScreenUtils.getScreenWidth(parent?.context) / 3
        // The height comes from a fixed dimension and is 0 when parent is null. The width above is
        // the screen width divided by 3, so a 1080-pixel screen gives cells 360 pixels wide.
        val imageHeight = parent?.context?.resources?.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_120DP) ?: 0
        // Existing layout params are reused and overwritten; new ones are made only when the view
        // has none yet.
        val layoutParams = itemView.layoutParams ?: ViewGroup.LayoutParams(screenWidth, imageHeight)
        layoutParams.width = screenWidth
        layoutParams.height = imageHeight
        itemView.layoutParams = layoutParams

        val item = mList[position]
        GlideLoader.with(mContext).loadIcon(item.icon, holder.imageView, item.iconcolor)
        holder.textView.text = item.name
        return itemView
    }

    class OneLineThreeViewHolder(view: View) {
        val imageView: ImageView = view.findViewById(R.id.imageView)
        val textView: TextView = view.findViewById(R.id.textView)

    }
}
