/*
 * Fills list rows with a title and a square thumbnail for each NewItem. Recycled row views are
 * reused through a holder kept in the view tag, and the holder picks a remote image, a local
 * drawable or a default placeholder.
 */
package com.drabetro.cloud.rongjun.code

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.cj.yun.sheke.R
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.utils.ImageLoaderUtils

import app.adapter.BaseListAdapter

class CodeAdapter: BaseListAdapter<NewItem>() {

    override fun getExView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val exView: View
        val holder: ViewHolder
        // A new row stores its holder in the tag, and a recycled view reads it back, so any view
        // passed in as convertView must carry a ViewHolder tag.
        if (convertView == null) {
            exView = LayoutInflater.from(mContext).inflate(R.layout.rongjun_code_home_item_view, null)
            holder = ViewHolder(exView)
            exView.tag = holder
        } else {
            exView = convertView
            holder = exView.tag as ViewHolder
        }
        val item = mList[position]
        holder.bind(item)
        return exView
    }

    class ViewHolder(view: View) {
        private val thumbnail: ImageView = view.findViewById(R.id.imageView)
        private val title: TextView = view.findViewById(R.id.textView)

        fun bind(item: NewItem) {
            title.text = item.title
            if (!TextUtils.isEmpty(item.thumb)) {
                ImageLoaderUtils.displayImage(item.thumb, thumbnail, ImageOptionsUtils.getOptions(R.drawable.default_square_thumb))
            }
            // A positive drawableId wins, because the resource is set after any remote load
            // request; an empty thumb with no id shows the default placeholder. Every case sets an
            // image, so a recycled row keeps no stale one.
            if (item.drawableId > 0) {
                thumbnail.setImageResource(item.drawableId)
            } else if (TextUtils.isEmpty(item.thumb)) {
                thumbnail.setImageResource(R.drawable.default_square_thumb)
            }

        }

    }
}
