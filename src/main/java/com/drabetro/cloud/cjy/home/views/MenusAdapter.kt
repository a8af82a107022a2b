/*
 * Binds NewItem menus into grid cells, reusing a passed-in view when there is one. displayMode is
 * set from outside and read on every bind, so a change only reaches cells bound afterwards.
 */
package com.drabetro.cloud.cjy.home.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.adapter.BaseListAdapter
import com.cj.yun.sheke.R
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.entities.NewItem
import com.nostra13.universalimageloader.core.ImageLoader

/**
 * The cells of a menu grid: each menu's icon over its name; icon type "2" (a flat grid) shows the
 * icon alone.
 */
class MenusAdapter : BaseListAdapter<NewItem>() {

    /**
     * Null or any value but "2" keeps the name visible.
     */
    private var displayMode: String? = null

    fun setDisplayMode(iconType: String?) {
        displayMode = iconType
    }

    override fun getExView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(mContext).inflate(R.layout.item_cjh_menu, parent, false)
        val item = mList[position]
        ImageLoader.getInstance().displayImage(item.icon, view.findViewById<ImageView>(R.id.iv_menu_icon), ImageOptionsUtils.getListOptions(7))
        val name = view.findViewById<TextView>(R.id.tv_menu_name)
        name.text = item.name
        // The visibility is set on both branches because a recycled cell may carry the other
        // mode's state.
        name.visibility = if (displayMode == "2") View.GONE else View.VISIBLE
        return view
    }
}
