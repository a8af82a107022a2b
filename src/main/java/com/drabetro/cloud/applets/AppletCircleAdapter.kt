/*
 * Binds each NewItem to a circular applet tile by writing its name and loading its icon with
 * Glide. The recommend and hot grids in AppletsFragment each use their own instance.
 */
package com.drabetro.cloud.applets

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.yun.sheke.R
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.utils.GlideRoundTransform

class AppletCircleAdapter :
    BaseQuickAdapter<NewItem, BaseViewHolder>(R.layout.applet_item_circle) {
    override fun convert(helper: BaseViewHolder, item: NewItem) {
        helper.setText(R.id.txt_applet_name, item.name)
        // Glide applies the transforms in order, so the rounding transform works on the already
        // center-cropped image.
        Glide.with(context).load(item.icon)
            .transform(CenterCrop(), GlideRoundTransform(context, 100))
            .into(helper.getView<ImageView>(R.id.iv_applet_icon))
    }
}
