/*
 * A menu section that fills a GridView with a NewItem's child items through MenusAdapter. It shows
 * one of two headers and sets spacing from icon_type. A tap opens either a link screen or a news
 * detail. bindMenus can run again for new data. A null or empty list leaves the view as last
 * bound.
 */
package com.drabetro.cloud.cjy.home.views

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import com.drabetro.cloud.activities.LinkActivity
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.CmsCloudApplication
import com.drabetro.cloud.changjiangahao.activity.HotRankListActivity
import com.drabetro.cloud.entities.NewItem
import kotlinx.android.synthetic.main.cjy_cjh_menus_view.view.*

class CjhMenusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var menuAdapter = MenusAdapter()

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(com.cj.yun.sheke.R.layout.cjy_cjh_menus_view, this)
        gridView.adapter = menuAdapter
    }

    fun bindMenus(item : NewItem){
        val menus = item.items
        // With no child items nothing is changed, so headers, line and grid keep their earlier
        // state.
        if(menus!=null&&!menus.isEmpty()){
            if (item.isIs_head_show) {
                // isGYHome picks which header to show. The other one keeps whatever visibility it
                // had before.
                if (CmsCloudApplication.isGYHome) {
                    gy_header.setVisibility(View.VISIBLE)
                    gy_header.bindData(item)
                } else {
                    headerView.setVisibility(View.VISIBLE)
                    headerView.bindItem(item)
                    // After binding, the header is left with no click listener.
                    headerView.setOnClickListener(null)
                }
            } else {
                gy_header.setVisibility(View.GONE)
                headerView.setVisibility(View.GONE)
            }
            menuAdapter.setDisplayMode(item.icon_type)
            // Icon type "2" removes grid spacing and margins and always hides the bottom line. Any
            // other type lets isBottomVisible decide.
            if (item.icon_type == "2") {
                gridView.horizontalSpacing = 0
                gridView.verticalSpacing = 0
                // The cast expects LinearLayout params. Margins are changed in place and take
                // effect with the requestLayout at the end.
                val params = gridView.getLayoutParams() as LayoutParams
                params.setMargins(0, 0, 0, 0)
                bottom_line.visibility = GONE
            } else {
                bottom_line.visibility = if (item.isBottomVisible) VISIBLE else GONE
            }
            // The display mode is set before the list so the items are built in that mode.
            menuAdapter.setList(context, menus)
            // Each bind replaces the previous item listener.
            gridView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // This item is the tapped menu entry, not the bound NewItem. The !! throws if
                    // the adapter returns null.
                    val item = menuAdapter.getItem(position)
                    // "url" opens LinkActivity with the entry's url and its name as title. Every
                    // other style goes to the news detail screen.
                    when (item!!.direct_style) {
                        "url" -> {
                            val intent = Intent(context, LinkActivity::class.java)
                            intent.putExtra("url", item.direct_style_data.url_data)
                            intent.putExtra("title", item.name)
                            context.startActivity(intent)
                        }
                        else -> {
                            ActivityUtils.startNewsDetailActivity(context, item)
                        }
                    }
                }
            })
            // Requests a new layout so changed spacing and margins are applied.
            gridView.requestLayout()
        }

    }

    companion object {
        /**
         * Opens the hot rank list screen. Callers need only a Context, not an instance of this
         * view.
         */
        fun openHotRank(context: Context) {
            val intent = Intent(context, HotRankListActivity::class.java)
            context.startActivity(intent)
        }
    }
}
