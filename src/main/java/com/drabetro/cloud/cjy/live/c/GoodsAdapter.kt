/*
 * Lists live-shop goods as rows with a thumbnail, title and price. onBindItemViewHolder passes the
 * entity at the position to GoodsViewHolder.bindWithTheme, along with the lightMode flag fixed at
 * construction. That method runs bind for the image, title and price, then sets only the title
 * color according to the theme.
 */
package com.drabetro.cloud.cjy.live.c

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cj.yun.sheke.R
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.cjy.live.entity.LiveGoodsEntity
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter.BaseViewHolder as ViewHolder
import com.cmstopcloud.librarys.views.refresh.RefreshAdapter
import com.nostra13.universalimageloader.core.ImageLoader

class GoodsAdapter @JvmOverloads constructor(context: Context, private val lightMode: Boolean) : RefreshAdapter<LiveGoodsEntity>(context) {
    override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.live_shopping_vertical_goods_list_item_view, null)
        return GoodsViewHolder(view)
    }

    override fun onBindItemViewHolder(holder: ViewHolder?, position: Int) {
        if (holder is GoodsViewHolder) {
            val goodsEntity = mList[position]
            holder.bindWithTheme(goodsEntity, lightMode)
        }
    }

    inner class GoodsViewHolder(view: View) : ViewHolder(view) {
        private val thumbView: ImageView = view.findViewById(R.id.imageView) as ImageView
        private val titleView: TextView = view.findViewById(R.id.nameView) as TextView
        private val priceView: TextView = view.findViewById(R.id.priceView) as TextView

        fun bind(entity: LiveGoodsEntity) {
            ImageLoader.getInstance().displayImage(entity.thumb, thumbView, ImageOptionsUtils.getOptions(R.drawable.default_square_thumb))
            titleView.text = entity.title
            // The price line is a leading symbol, a space, and the price as Kotlin string
            // templating renders it.
            val priceStr = "\uffe5 ${entity.price}"
            val builder = SpannableStringBuilder(priceStr)
            val dp12 = itemView.context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_12DP)
            val firstSpan = AbsoluteSizeSpan(dp12)
            // Only index 0 to 1, the leading character, gets the absolute 12dp pixel size. The
            // space and the digits keep the TextView's own text size.
            builder.setSpan(firstSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            priceView.text = builder
        }

        fun bindWithTheme(entity: LiveGoodsEntity, isLight: Boolean) {
            // bind leaves the title color untouched, so running it first lets the theme color be
            // applied after the content. That color then overwrites any earlier color on a reused
            // row.
            bind(entity)
            if (isLight) {
                titleView.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff))
            } else {
                titleView.setTextColor(ContextCompat.getColor(mContext, R.color.color_202328))
            }
        }
    }
}
