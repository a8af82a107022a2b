/*
 * Supplies two-column grid cells for NewItem entries, each showing one image loaded through Glide
 * with options from ImageOptionsUtils. iconType is set by the owning view before the list is
 * bound, and it picks the margin. The value "1" gives 10dp margins and a transparent cell
 * background; any other value gives 15dp. Each image is sized so that two cells and three margins
 * fill the screen width, with a 3:1 width-to-height ratio. Even positions start a row and get the
 * full start margin; odd positions get half of it.
 */
package com.drabetro.cloud.cjy.view

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.adapter.BaseListAdapter
import com.cj.yun.sheke.R
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.utils.ScreenUtils
import com.drabetro.cloud.utils.glide.GlideLoader

class OneLineTwoAdapter : BaseListAdapter<NewItem>() {
    /**
     * Empty until setIconType is called, which selects the 15dp branch below.
     */
    private var iconType: String = ""

    fun setIconType(iconType: String) {
        this.iconType = iconType
    }

    override fun getExView(position: Int, view: View?, parent: ViewGroup?): View {
        val context = parent?.context
        val (itemView, holder) = if (view == null) {
            val viewRoot: View = LayoutInflater.from(context).inflate(R.layout.cjy_view_one_line_two_item_layout, parent, false)
            val viewHolder = OneLineTwoViewHolder(viewRoot)
            viewRoot.tag = viewHolder
            viewRoot to viewHolder
        } else {
            view to view.tag as OneLineTwoViewHolder
        }

        val marginWith = if (iconType == "1") {
            itemView.setBackgroundColor(Color.TRANSPARENT)
            (context?.resources?.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP) ?: 0)
        } else {
            (context?.resources?.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP) ?: 0)
        }
        // Three margins (start, middle, end) are subtracted before halving. With a 1080-pixel
        // screen and a 30-pixel margin, the width is (1080 - 90) / 2 = 495 and the height is 495 /
        // 3 = 165.
        val screenWidth = (ScreenUtils.getScreenWidth(context) - marginWith * 3) / 2
        val imageHeight = screenWidth / 3
        // set image width and height
        val layoutParams = holder.imageView.layoutParams as LinearLayout.LayoutParams ?: LinearLayout.LayoutParams(0, 0)
        layoutParams.width = screenWidth
        layoutParams.height = imageHeight

        // The first cell of each row takes the full start margin; the second takes half.
        if (position % 2 == 0) {
            layoutParams.marginStart = marginWith
        } else {
            layoutParams.marginStart = marginWith / 2
        }
        // The params are assigned back so the image view picks up the new size and margin.
        holder.imageView.layoutParams = layoutParams

        val item = mList[position]
        val icon = mList[position].icon
        GlideLoader.with(mContext).loadIconWithOptions(icon, holder.imageView, item.iconcolor, ImageOptionsUtils.getGlideOptions(15))
        return itemView
    }

    class OneLineTwoViewHolder(view: View) {
        val imageView: ImageView = view.findViewById(R.id.imageView)
        private val rootView: LinearLayout = view.findViewById(R.id.rootView)

    }
}
