/*
 * Adapter that renders each NewItem as an icon and a name in a cell one quarter of the screen
 * wide. getExView inflates the item_one_line_four layout only when no recycled view is given, and
 * keeps a ViewHolder in the view's tag so later calls skip the findViewById lookups. The cell size
 * is set again on every call, and the data then comes from mList at the given position.
 */
package com.drabetro.cloud.callera.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import app.adapter.BaseListAdapter
import com.cj.yun.sheke.R
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.utils.ImageLoaderUtils
import com.drabetro.cloud.utils.ScreenUtils

class OneLineFourAdapter : BaseListAdapter<NewItem>() {
    override fun getExView(position: Int, convertView: View?, group: ViewGroup?): View {
        val holder: ViewHolder
        var mView: View
        // A recycled convertView must carry the ViewHolder set in its tag when it was inflated,
        // because the else branch casts the tag straight back.
        if (convertView == null) {
            mView = LayoutInflater.from(group?.context).inflate(R.layout.item_one_line_four, group, false)
            holder = ViewHolder(mView)
            mView.tag = holder
        } else {
            mView = convertView
            holder = mView.tag as ViewHolder
        }
        // Dividing the screen width by four gives the four-per-row cell width, for example 1080 /
        // 4 = 270 px, with integer division dropping any remainder.
        val width = ScreenUtils.getScreenWidth(group?.context) / 4
        val resources = group?.context?.resources
        // If there is no parent, and so no context or resources, the height falls back to 0.
        val height = resources?.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_90DP) ?: 0
        // Existing layout params are reused and overwritten, so a recycled view always ends up
        // with the current width and height.
        val layoutParams = mView.layoutParams ?: ViewGroup.LayoutParams(width, height)
        layoutParams.width = width
        layoutParams.height = height
        mView.layoutParams = layoutParams
        val item = mList[position]
        ImageLoaderUtils.displayImage(item.icon, holder.icon, item.iconcolor, null)
        holder.nameView.text = item.name
        return mView
    }

    class ViewHolder(view: View) {
        val icon: ImageView = view.findViewById(R.id.iv_icon)
        val nameView: TextView = view.findViewById(R.id.tv_icon_name)
    }
}
