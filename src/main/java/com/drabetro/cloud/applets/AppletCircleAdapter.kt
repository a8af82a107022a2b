package com.drabetro.cloud.applets

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.g
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.yun.sheke.R
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.utils.GlideRoundTransform

class AppletCircleAdapter :
    BaseQuickAdapter<NewItem, BaseViewHolder>(R.layout.applet_item_circle) {
    /**
     * Rounding value 100 here, against 4 in AppletListAdapter, gives grid icons far stronger
     * rounding than list icons.
     */
    override fun j(helper: BaseViewHolder, item: NewItem) {
        helper.setText(R.id.txt_applet_name, item.name)
        Glide.v(q()).r(item.icon)
            .j0(g(), GlideRoundTransform(q(), 100))
            .w0(helper.getView<ImageView>(R.id.iv_applet_icon))
    }
}
