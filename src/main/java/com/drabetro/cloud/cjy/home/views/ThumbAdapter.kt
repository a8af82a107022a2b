/*
 * Builds banner pages in code as bare ImageViews and loads each item's thumb into them with
 * Universal Image Loader. Taps go through the itemClickListener handed to each holder.
 */
package com.drabetro.cloud.cjy.home.views

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseListAdapter2
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.entities.NewItem
import com.nostra13.universalimageloader.core.ImageLoader

/**
 * The slides of a banner: each slide's picture filling its page; a tap reports the page.
 */
class ThumbAdapter(ctx: Context) : BaseListAdapter2<NewItem>() {

    init {
        context = ctx
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder2 {
        val image = ImageView(parent.context)
        // CENTER_CROP fills the page without distortion and trims the overflowing edges.
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        image.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return BaseViewHolder2(image, itemClickListener)
    }

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int) {
        // The cast holds because every holder's itemView is the ImageView made in
        // onCreateViewHolder.
        ImageLoader.getInstance().displayImage(items[position].thumb, holder.itemView as ImageView, ImageOptionsUtils.getListOptions(2))
    }
}
