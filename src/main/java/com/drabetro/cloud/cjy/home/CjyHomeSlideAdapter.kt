/*
 * Binds NewItem entries into cjy_home_slide_view_item cards held by CjySlideViewHolder. Each card
 * shows the title in the app typeface, a thumbnail, and an account row that appears only when the
 * item has an account.
 */
package com.drabetro.cloud.cjy.home

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.adapter.BaseListAdapter2
import app.pelvelia.FontUtils

import com.cj.yun.sheke.R
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.utils.glide.GlideLoader

class CjyHomeSlideAdapter : BaseListAdapter2<NewItem>() {
    override fun onBindViewHolder(holder: BaseListAdapter2.BaseViewHolder2, position: Int) {
        val content = items[position]
        // Null items, and holders of any other type, are left unbound.
        if (content != null && holder is CjySlideViewHolder) {
            holder.title.typeface = FontUtils.getTypeface(context)
            holder.title.text = content.title
            GlideLoader.with(context).loadImage(content.getThumb(), holder.image, ImageOptionsUtils.getGlideOptions(15))
            val account_id = content.account_id
            // The account row shows, with its name and avatar, only for an account_id that is
            // non-empty and not "0". Otherwise the row is set to GONE.
            if (!TextUtils.isEmpty(account_id)&&!account_id.equals("0")) {
                holder.accountLayout.visibility = View.VISIBLE
                holder.account.text = content.account_name
                GlideLoader.with(context).loadImage(content.account_avatar, holder.avatar, ImageOptionsUtils.getGlideOptions(16))
            } else {
                holder.accountLayout.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseListAdapter2.BaseViewHolder2 {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cjy_home_slide_view_item, parent, false)
        // The adapter's itemClickListener is handed to each new holder.
        return CjySlideViewHolder(view, itemClickListener)
    }

    /**
     * This does nothing, so the select-mode flag is ignored.
     */
    fun setSelectMode(selectMode: Boolean) {}
}
