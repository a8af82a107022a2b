/*
 * Renders one hot-topic row. bindData puts a one-character label before the title and draws that
 * label as a square new or hot icon. It tints a rounded background by the same flag, applies the
 * app typeface, and opens the item's detail screen on click.
 */
package com.drabetro.cloud.cjy.home.views.hots

import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.adapter.BaseListAdapter2.BaseViewHolder2
import app.adapter.BaseListAdapter2.OnItemClickListener
import app.base.common.span.VerticalImageSpan
import app.pelvelia.FontUtils
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.entities.NewItem
import com.zt.player.R

class HotsViewHolder(itemView: View, listener: OnItemClickListener?) :
    BaseViewHolder2(itemView, listener) {

    private val itemContext = itemView.context

    fun bindData(data: NewItem) {
        // Holders whose view is not a TextView are left unbound.
        val textView = itemView as? TextView ?: return
        // The new flag wins when both flags are set.
        val label = if (data.isIs_new_content) {
            "新"
        } else if (data.isIs_hot_content) {
            "热"
        } else {
            ""
        }

        val title = data.title

        // Two spaces separate the label from the title, e.g. a new item titled ABC becomes "新
        // ABC", and the icon span replaces only its first character.
        val text = if (label.isNotEmpty()) "$label  $title" else title

        val spannableString = SpannableString(text)

        // Both icons are sized to a square of the DIMEN_13DP pixel size, so they sit level with
        // the 13dp text.
        val textViewSize = itemContext.resources.getDimensionPixelSize(R.dimen.DIMEN_13DP)

        val drawableNew = ContextCompat.getDrawable(itemContext, com.cj.yun.sheke.R.drawable.hots_new_icon)
        drawableNew?.setBounds(0, 0, textViewSize, textViewSize)

        val imageSpannableNEW = VerticalImageSpan(drawableNew)

        val drawableHot = ContextCompat.getDrawable(itemContext, com.cj.yun.sheke.R.drawable.hots_hot_icon)
        drawableHot?.setBounds(0, 0, textViewSize, textViewSize)

        val imageSpannableHot = VerticalImageSpan(drawableHot)

        // Rows with neither flag keep this background and get no icon span.
        var bgColorRes = com.cj.yun.sheke.R.color.color_f7f7f7
        
        if (data.isIs_new_content) {

            // 使用VerticalImageSpan替换自定义文本
            spannableString.setSpan(
                imageSpannableNEW,
                0,
                label.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            bgColorRes = com.cj.yun.sheke.R.color.color_FFF9F0
        } else if (data.isIs_hot_content) {

            spannableString.setSpan(
                imageSpannableHot,
                0,
                label.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            bgColorRes = com.cj.yun.sheke.R.color.color_FFF1F1
        }



        textView.text = spannableString
        textView.typeface = FontUtils.getTypeface(itemContext)
        val cornerRadius = itemContext.resources.getDimensionPixelSize(R.dimen.DIMEN_12DP)
        textView.background = ShapeUtils.createRectangleGradientDrawable(
            cornerRadius, ContextCompat.getColor(
                itemContext, bgColorRes
            )
        )
        // Rebinding replaces the listener, so a recycled row opens the item it last bound.
        itemView.setOnClickListener {
            ActivityUtils.startNewsDetailActivity(itemContext, data)
        }
    }
}
