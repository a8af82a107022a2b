package com.drabetro.cloud.applets

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.yun.sheke.R
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.utils.GlideRoundTransform

class AppletListAdapter : BaseMultiItemQuickAdapter<NewItem, BaseViewHolder>() {
    init {
        // APPLETS_NO_DATA pairs with applet_no_data, the layout the circle adapters also get for
        // an empty result. Every other type is bound as a full row in convert.
        addItemType(NewItem.APPLETS_LIST, R.layout.applet_item_rectangle)
        addItemType(NewItem.APPLETS_NO_DATA, R.layout.applet_no_data)
    }

    override fun convert(helper: BaseViewHolder, item: NewItem) {
        when (helper!!.itemViewType) {
            // Placeholder rows have nothing to bind; AppletsFragment creates them with only
            // itemType set.
            NewItem.APPLETS_NO_DATA -> {
            }
            else -> {
                helper.setText(R.id.txt_applet_name, item.name)
                helper.setText(R.id.txt_applet_des, item.description)
                Glide.with(context).load(item.icon)
                    .transform(CenterCrop(), GlideRoundTransform(context, 4))
                    .into(helper.getView<ImageView>(R.id.iv_applet_icon))
            }
        }
    }
}
