/*
 * Lays out a special's tags as sections. Each TagListEntity is a group with a coloured header,
 * then its NewItem list as children drawn by FiveNewsItemUtils, then a footer while the tag says
 * it has a next page. appendItems merges a loaded page into the cached tag at parentPosition and
 * redraws the whole list. setColor stores the colour that header and footer holders receive when
 * they are created. View types -1 and -2 are kept for headers and footers, so a child style equal
 * to either would be built as a header or footer.
 */
package app.special.tag

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.widget.adapter.SectionAdapter
import com.cj.yun.sheke.R
import com.drabetro.cloud.base.FiveNewsItemUtils
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.entities.SpecialItemListEntity
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter

class SpecialTagAdapter: SectionAdapter<SpecialItemListEntity.TagListEntity, NewItem>() {

    /**
     * The colour is read only in onCreateViewHolder, so holders that already exist keep the colour
     * they were made with.
     */
    private var color =0

    /**
     * The new page is appended to the cached group, not swapped in, so calling this twice with the
     * same page adds its items twice.
     */
    fun appendItems(tag: SpecialItemListEntity.TagListEntity?,parentPosition: Int) {
        val lists = tag?.lists
        val cacheTag = items?.get(parentPosition)
        // An empty page means this tag has nothing more to load
        if (lists.isNullOrEmpty()) {
            cacheTag?.isNextpage = false
            notifyDataSetChanged()
            return
        }
        // If the cached tag or its list is null, the page is dropped and isNextpage keeps its old
        // value.
        cacheTag?.lists?.addAll(lists)
        notifyDataSetChanged()
    }

    /**
     * Checks groupPositions first, then footerPositions, then the first entry of childPositions,
     * and returns 0 when none of them holds the position.
     */
    fun getItemColor(position: Int): Int {
        val groupPos = groupPositions[position]
        if (groupPos != null) {
            return groupPos
        }
        val footerPos = footerPositions[position]
        if (footerPos != null) {
            return footerPos
        }

        val childPos = childPositions[position] ?: return 0
        return childPos[0]
    }
    fun setColor(color: Int) {
        this.color=color
        notifyDataSetChanged()
    }

    override fun hasFooter(groupPosition: Int): Boolean {
        val tag = items?.get(groupPosition)
        // A missing tag or a null flag means the group has no footer.
        return tag?.isNextpage ?: false
    }

    override fun getChildCount(groupPosition: Int): Int {
        val tag = items?.get(groupPosition)
        val lists = tag?.lists
        return lists?.size ?: 0
    }

    override fun getChildViewType(groupPosition: Int, childPosition: Int): Int {
        val tag = items?.get(groupPosition)
        val lists = tag?.lists
        val newsItem = lists?.get(childPosition)
        return FiveNewsItemUtils.getNewsItemStyle(newsItem)
    }

    // -2 marks the footer view type
    override fun getFooterViewType(groupPosition: Int): Int {
        return -2
    }

    // -1 marks the group header view type
    override fun getGroupViewType(groupPosition: Int): Int {
        return -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            -2 -> {
                // With no root passed, the layout's own root layout_* attributes are not applied.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cjy_six_fragment_special_tag_item_footer_view, null)
                FooterViewHolder(view, color)
            }

            -1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cjy_six_fragment_special_tag_item_header_view, null)
                TagHeaderViewHolder(view, color)
            }

            else -> {
                FiveNewsItemUtils.getViewHolder(parent, viewType)
            }
        }
    }

    /**
     * Every footer reports itself as clickable, whatever its group.
     */
    override fun isFooterClickable(groupPosition: Int): Boolean {
        return true
    }

    override fun bindFooterViewHolder(holder: RecyclerView.ViewHolder, groupPosition: Int) {
        if (holder is FooterViewHolder) {
            holder.bind()
        }
    }

    override fun bindGroupViewHolder(holder: RecyclerView.ViewHolder, groupPosition: Int) {
        if (holder is TagHeaderViewHolder) {
            val tag = items?.get(groupPosition)
            holder.bind(tag)
        }
    }

    override fun bindChildViewHolder(holder: RecyclerView.ViewHolder, groupPosition: Int, childPosition: Int) {
        // Child holders come from FiveNewsItemUtils.getViewHolder in onCreateViewHolder, and this
        // unchecked cast relies on them being BaseViewHolder instances.
        val itemHolder = holder as RecyclerViewWithHeaderFooter.BaseViewHolder
        val tag = items?.get(groupPosition)
        val lists = tag?.lists
        val newsItem = lists?.get(childPosition)
        FiveNewsItemUtils.bindItem(null,itemHolder,newsItem)
    }
}
