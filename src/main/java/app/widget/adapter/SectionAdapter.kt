/*
 * Flattens a list of groups into one RecyclerView list. Each group gives a group row, then its
 * child rows, then an optional footer row. Subclasses supply the counts, view types and binding
 * for each section. The adapter keeps three maps from adapter position to section indexes, plus
 * totalSize as the item count. The maps are rebuilt on attach and, through an observer registered
 * there, after each notify call. Binding and click dispatch look up a position in the order group,
 * footer, child.
 */
package app.widget.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 分组适配器
 */
abstract class SectionAdapter<G, I> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Maps an adapter position to a group index for group rows. The linked map keeps insertion
     * order, which follows ascending positions.
     */
    protected val groupPositions: MutableMap<Int, Int> = linkedMapOf()
    /**
     * Maps an adapter position to a group index for footer rows.
     */
    protected val footerPositions: MutableMap<Int, Int> = linkedMapOf()
    /**
     * Maps an adapter position to a two-element array of group index and child index for child
     * rows.
     */
    protected val childPositions: MutableMap<Int, IntArray> = linkedMapOf()

    /**
     * Callbacks get the item view and section indexes. For group and footer callbacks, the Boolean
     * is the flag handleClick passes: true for groups, false for footers.
     */
    private var onGroupClick: ((View, Int, Boolean) -> Unit)? = null
    private var onGroupLongClick: ((View, Int, Boolean) -> Boolean)? = null
    private var onChildClick: ((View, Int, Int) -> Unit)? = null
    private var onChildLongClick: ((View, Int, Int) -> Boolean)? = null
    private var onFooterClick: ((View, Int, Boolean) -> Unit)? = null
    private var onFooterLongClick: ((View, Int, Boolean) -> Boolean)? = null

    /**
     * Row count from the last buildPositions run; it stays 0 until the adapter is attached.
     */
    private var totalSize = 0
    @JvmField protected var items: MutableList<G>? = null

    /**
     * 获取指定位置的主Item数据
     */
    fun getItem(position: Int): G? {
        // Indexes the raw group list. It returns null only when no list is set, and throws for an
        // out-of-range index.
        return items?.get(position)
    }

    fun getItems(): List<G>? {
        return items
    }

    /**
     * 设置data
     */
    fun setItems(listGroup: MutableList<G>?) {
        // Keeps the caller's list object itself, so later edits the caller makes show up after the
        // next notify.
        items = listGroup
        notifyDataSetChanged()
    }

    /**
     * 添加data
     */
    fun addItems(listGroup: MutableList<G>?) {
        if (listGroup == null) return
        // A null list is first replaced by an empty one so that addAll has a target; that path
        // notifies twice, and each notify triggers one rebuild.
        if (items == null) setItems(mutableListOf())
        items?.addAll(listGroup)
        notifyDataSetChanged()
    }

    /**
     * 清除data
     */
    fun clearItems() {
        if (items == null) {
            setItems(mutableListOf())
        } else {
            items!!.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * 主Item数量
     */
    protected val groupCount: Int
        get() {
            return if (items != null) {
                items!!.size
            } else {
                0
            }
        }

    /**
     * Group的ViewType
     */
    protected abstract fun getGroupViewType(groupPosition: Int): Int

    /**
     * Child的ViewType
     */
    protected abstract fun getChildViewType(groupPosition: Int, childPosition: Int): Int


    /**
     * Footer的ViewType
     */
    protected abstract fun getFooterViewType(groupPosition: Int): Int

    /**
     * 每一个主Item下包含的子Item数量
     */
    protected abstract fun getChildCount(groupPosition: Int): Int


    /**
     * 是否含有Footer
     */
    protected abstract fun hasFooter(groupPosition: Int): Boolean

    /**
     * 主item是否可点击，默认不可点击
     */
    protected open fun isGroupClickable(groupPosition: Int): Boolean {
        return false
    }

    /**
     * 子item是否可点击，默认可点击
     */
    protected open fun isChildClickable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Footer的item是否可点击
     */
    protected abstract  fun isFooterClickable(groupPosition: Int): Boolean

    /**
     * 绑定Group的ViewHolder数据
     */
    protected abstract fun bindGroupViewHolder(
        holder: RecyclerView.ViewHolder,
        groupPosition: Int
    )

    /**
     * 绑定Child的ViewHolder数据
     */
    protected abstract fun bindChildViewHolder(
        holder: RecyclerView.ViewHolder,
        groupPosition: Int,
        childPosition: Int
    )

    /**
     * 绑定Footer的ViewHolder数据
     */
    protected abstract fun bindFooterViewHolder(
        holder: RecyclerView.ViewHolder,
        groupPosition: Int
    )

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        registerAdapterDataObserver(dataObserver)
        rebuildPositions()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        unregisterAdapterDataObserver(dataObserver)
    }

    override fun getItemCount(): Int {
        return totalSize
    }

    /**
     * Every position below totalSize is in exactly one of the three maps, because buildPositions
     * assigns each position once.
     */
    final override fun getItemViewType(position: Int): Int {
        return groupPositions[position]?.let {
            getGroupViewType(it)
        } ?: footerPositions[position]?.let {
            getFooterViewType(it)
        } ?: childPositions[position]?.let {
            getChildViewType(it[0], it[1])
        }!!
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val groupPosition = groupPositions[position]
        val footerPosition = footerPositions[position]
        val childPosition = childPositions[position]

        when {
            groupPosition != null -> {
                bindGroupViewHolder(holder, groupPosition)
                // Listeners are set only for a clickable row that has a callback. A recycled
                // holder keeps any listener from an earlier row. handleClick therefore reads the
                // current position, clickability and callback when the tap happens.
                if (isGroupClickable(groupPosition)) {
                    onGroupClick?.let { ref ->
                        holder.itemView
                            .setOnClickListener { handleClick(holder, false) }
                    }
                    onGroupLongClick?.let { ref ->
                        holder.itemView
                            .setOnLongClickListener { handleClick(holder, true) }
                    }
                }
            }
            footerPosition != null -> {
                bindFooterViewHolder(holder, footerPosition)
                if (isFooterClickable(footerPosition)) {
                    onFooterClick?.let { ref ->
                        holder.itemView
                            .setOnClickListener { handleClick(holder, false) }
                    }
                    onFooterLongClick?.let { ref ->
                        holder.itemView
                            .setOnLongClickListener { handleClick(holder, true) }
                    }
                }
            }
            childPosition != null -> {
                bindChildViewHolder(holder, childPosition[0], childPosition[1])
                if (isChildClickable(childPosition[0], childPosition[1])) {
                    onChildClick?.let { ref ->
                        holder.itemView.setOnClickListener { handleClick(holder, false) }
                    }
                    onChildLongClick?.let { ref ->
                        holder.itemView.setOnLongClickListener { handleClick(holder, true) }
                    }
                }
            }
        }

    }

    /**
     * 设置子item点击事件
     */
    fun setOnChildClickListener(childClickListener: ((View, Int, Int) -> Unit)?) {
        onChildClick = childClickListener
    }

    /**
     * 设置Footer点击事件
     */
    fun setOnFooterClickListener(footerClickListener: ((View, Int, Boolean) -> Unit)?) {
        onFooterClick = footerClickListener
    }

    /**
     * Clears all three maps first, so no position left over from a longer list survives the
     * rebuild.
     */
    private fun rebuildPositions() {
        groupPositions.clear()
        footerPositions.clear()
        childPositions.clear()
        totalSize = buildPositions(groupCount)
    }

    /**
     * Each change notification, whatever its range, triggers a full rebuild, because adding or
     * removing one group shifts the positions of all later rows.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            rebuildPositions();
        }

        override fun onItemRangeChanged(
            positionStart: Int,
            itemCount: Int
        ) {
            rebuildPositions();
        }

        override fun onItemRangeChanged(
            positionStart: Int,
            itemCount: Int,
            payload: Any?
        ) {
            rebuildPositions();
        }

        override fun onItemRangeInserted(
            positionStart: Int,
            itemCount: Int
        ) {
            rebuildPositions();
        }

        override fun onItemRangeMoved(
            fromPosition: Int,
            toPosition: Int,
            itemCount: Int
        ) {
            rebuildPositions();
        }

        override fun onItemRangeRemoved(
            positionStart: Int,
            itemCount: Int
        ) {
            rebuildPositions();
        }
    }

    /**
     * 依次为每组记录Group、Child、Footer所在位置，返回总Item数量
     */
    fun buildPositions(groupCount: Int): Int {
        // Writes into the maps without clearing them; rebuildPositions clears them first. Example:
        // group 0 has 2 children and a footer, and group 1 has 1 child and no footer. Group 0 goes
        // to 0, child (0,0) to 1, child (0,1) to 2, footer 0 to 3, group 1 to 4 and child (1,0) to
        // 5, and the method returns 6.
        var currentPosition = 0
        for (i in 0 until groupCount) {
            groupPositions[currentPosition] = i
            currentPosition++
            val count: Int = getChildCount(i)
            for (j in 0 until count) {
                childPositions[currentPosition] = intArrayOf(i, j)
                currentPosition++
            }
            if (hasFooter(i)) {
                footerPositions[currentPosition] = i
                currentPosition++
            }
        }
        return currentPosition
    }

    /**
     * 根据位置分发点击/长按事件
     */
    private fun handleClick(holder: RecyclerView.ViewHolder, isLongClick: Boolean): Boolean {
        // Uses the holder's position at tap time, not at bind time. NO_POSITION (-1) matches no
        // map and ends in the false return below.
        val adapterPosition = holder.adapterPosition
        val groupPosition = groupPositions[adapterPosition]
        if (groupPosition != null) {
            if (isGroupClickable(groupPosition)) {
                // For a long click, the callback's result becomes the consumed flag, or false when
                // no callback is set. A plain click reports true.
                return if (isLongClick) {
                    onGroupLongClick?.invoke(holder.itemView, groupPosition, true) ?: false
                } else {
                    onGroupClick?.invoke(holder.itemView, groupPosition, true)
                    true
                }
            }
            // A non-clickable group still returns true, so a long press on it counts as consumed.
            return true
        }
        val footerPosition = footerPositions[adapterPosition]
        if (footerPosition != null) {
            if (isFooterClickable(footerPosition)) {
                return if (isLongClick) {
                    onFooterLongClick?.invoke(holder.itemView, footerPosition, false) ?: false
                } else {
                    onFooterClick?.invoke(holder.itemView, footerPosition, false)
                    true
                }
            }
            return true
        }
        val childPosition = childPositions[adapterPosition] ?: return false
        val child0 = childPosition[0]
        val child1 = childPosition[1]
        if (isChildClickable(child0, child1)) {
            return if (isLongClick) {
                onChildLongClick?.invoke(holder.itemView, child0, child1) ?: false
            } else {
                onChildClick?.invoke(holder.itemView, child0, child1)
                true
            }
        }
        return true
    }
}
