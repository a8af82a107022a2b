/*
 * Builds a vertical module block: a header above a grid whose cells open a link or a news detail
 * screen when tapped. The init block creates the header and grid once. bindItems must then be
 * called with a NewItem whose items fill the grid, and it hides the whole block when that list is
 * null or empty. Subclasses change the cells by overriding getAdapter and getNumColumns.
 * setIsHeaderShow is called separately to show or hide the header.
 */
package com.drabetro.cloud.cjy.view

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.LinearLayout
import app.adapter.BaseListAdapter
import com.drabetro.cloud.activities.LinkActivity
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.views.ModuleHeaderView
import com.drabetro.cloud.views.ScrollViewGridView

open class OneLineTwoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), AdapterView.OnItemClickListener {
    open lateinit var gridView: GridView
    /**
     * Assigned in bindItems. onItemClick relies on it, which works because grid cells only exist
     * after bindItems has set an adapter.
     */
    private lateinit var adapter: BaseListAdapter<NewItem>
    private lateinit var headerView: ModuleHeaderView

    init {
        initView()
        orientation = VERTICAL
    }

    fun bindItems(item: NewItem) {
        val items = item.items
        if (items.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // A new adapter is made on every bind. The icon type is passed to it before setList, so
        // the first layout already uses the right margins.
        adapter = getAdapter()
        if (!TextUtils.isEmpty(item.icon_type)) {
            if (adapter is OneLineTwoAdapter) {
                (adapter as OneLineTwoAdapter).setIconType(item.icon_type)
            }
        }
        gridView.adapter = adapter
        adapter.setList(context, items)
    }

    fun initView() {
        headerView = ModuleHeaderView(context)
        addView(headerView)
        gridView = ScrollViewGridView(context)
        // getNumColumns runs during construction, so an override must not depend on subclass
        // properties, which are not yet initialized at that point.
        gridView.numColumns = getNumColumns()
        gridView.onItemClickListener = this
        gridView.scrollBarStyle
        addView(gridView)
    }

    open fun getAdapter(): BaseListAdapter<NewItem> {
        return OneLineTwoAdapter()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val item: NewItem = adapter.getItem(position)
        // Only "url" opens LinkActivity, passing the item's link data and its name as the title;
        // every other value goes to the news detail screen.
        when (item.direct_style) {
            "url" -> {
                val intent = Intent(context, LinkActivity::class.java)
                intent.putExtra("url", item.direct_style_data.url_data)
                intent.putExtra("title", item.name)
                context.startActivity(intent)
            }
            else -> ActivityUtils.startNewsDetailActivity(context, item)
        }
    }

    open fun setIsHeaderShow(newItem: NewItem) {
        if (newItem.isIs_head_show) {
            headerView.visibility = View.VISIBLE
            headerView.bindItem(newItem)
            // The header is shown without a click handler, so tapping it does nothing.
            headerView.setOnClickListener(null)
        } else {
            headerView.visibility = View.GONE
        }
    }

    open fun getNumColumns(): Int {
        return 2
    }
}
