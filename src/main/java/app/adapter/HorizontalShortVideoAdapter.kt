/*
 * Shows NewItem entries as a list where each row is a HorizontalShortVideoView built in code. The
 * holder only casts its view and forwards the item to that view's own bindData.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.adapter.BaseListAdapter2.BaseViewHolder2
import app.adapter.BaseListAdapter2.OnItemClickListener
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.views.HorizontalShortVideoView

class HorizontalShortVideoAdapter(context: Context) :
    BaseListAdapter2<NewItem>() {
    /**
     * Stores the constructor context in the base class field, which both onCreateViewHolder and
     * refreshList read.
     */
    init {
        this.context = context
    }

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates
        // HorizontalShortVideoViewHolder.
        val newHolder = holder as HorizontalShortVideoViewHolder
        val item = items[position]
        newHolder.bindData(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder2 {
        val view = HorizontalShortVideoView(context)
        return HorizontalShortVideoViewHolder(view, itemClickListener)
    }

    class HorizontalShortVideoViewHolder(
        private val videoView: View?,
        listener: OnItemClickListener?
    ) : BaseViewHolder2(videoView, listener) {
        fun bindData(newItem: NewItem?) {
            val horizontalShortVideoView = videoView as HorizontalShortVideoView
            horizontalShortVideoView.bindData(newItem)
        }
    }

    /**
     * Replaces the adapter's items through the base setData, passing the stored context along.
     */
    fun refreshList(newsList: List<NewItem?>?) {
        this.setData(context, newsList)
    }

}
