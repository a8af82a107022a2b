/*
 * Shows a list of BrokeMediaIndex entries as rows, each with a file name and a delete icon, and
 * passes taps on that icon to an optional BrokeFormActions.ItemClickListener.
 * onCreateItemViewHolder makes a BrokeFormViewHolder for every row, and onBindItemViewHolder fills
 * it from mList and wires the delete click.
 */
package app.broke.form

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cj.yun.sheke.R
import com.drabetro.cloud.broken.entities.BrokeMediaIndex
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter
import com.cmstopcloud.librarys.views.refresh.RefreshAdapter

class BrokeFormAdapter(context: Context) :
    RefreshAdapter<BrokeMediaIndex>(context) {
    /**
     * While this is null, taps on the delete icon do nothing.
     */
    private var listener: BrokeFormActions.ItemClickListener? = null

    fun setListener(listener: BrokeFormActions.ItemClickListener?) {
        this.listener = listener
    }

    override fun onBindItemViewHolder(holder: RecyclerViewWithHeaderFooter.BaseViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        if (holder is BrokeFormViewHolder) {
            val viewHolder = holder
            val item = mList.get(position)
            // The click passes holder.adapterPosition, read when the tap happens, so the position
            // stays current if rows have moved since binding.
            viewHolder.bind(item)
            // The listener is read at click time, so a later setListener call still applies
            viewHolder.getDeleteView().setOnClickListener { v ->
                listener?.onItemClick(holder.itemView, holder.adapterPosition)
            }
        }
    }

    override fun onCreateItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerViewWithHeaderFooter.BaseViewHolder {
        // Inflating against parent without attaching gives the row the parent's layout params, and
        // RecyclerView attaches the view itself.
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.broke_form_edit_item_view, parent, false)
        return BrokeFormViewHolder(view)
    }
}
