/*
 * Turns Unit items into rows that show the unit's name and show the icon only while its check flag
 * is set. SelectUnitActivity changes check on the items and calls notifyItemChanged, which runs
 * bind again so the icon follows the flag.
 */
package com.drabetro.cloud.cjy.task.learn

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cj.yun.sheke.R
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter
import com.cmstopcloud.librarys.views.refresh.RefreshAdapter

class UnitAdapter(context: Context) :
    RefreshAdapter<Unit>(context) {
    override fun onBindItemViewHolder(holder: RecyclerViewWithHeaderFooter.BaseViewHolder, position: Int) {
        // Only UnitViewHolder instances are bound; any other holder is left as it is.
        if (holder is UnitViewHolder) {
            holder.bind(mList[position])
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewWithHeaderFooter.BaseViewHolder {
        val view = LayoutInflater.from(mContext).inflate(
            R.layout.task_select_unit_item_view, parent, false
        )
        return UnitViewHolder(view)
    }

    class UnitViewHolder(view: View) : RecyclerViewWithHeaderFooter.BaseViewHolder(view) {
        private val nameView: TextView
        private val iconView: ImageView

        init {
            nameView = itemView.findViewById(R.id.textView)
            // Looks up the id from androidx.core's R class, so the item layout must use that id
            // for its image.
            iconView = itemView.findViewById(androidx.core.R.id.icon)
        }

        fun bind(newUnit: Unit) {
            nameView.text = newUnit.name
            // GONE also frees the icon's space in the row.
            iconView.visibility = if (newUnit.check) View.VISIBLE else View.GONE
        }
    }
}
