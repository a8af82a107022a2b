/*
 * Holds the views of one slide card and sizes its image when the holder is created.
 */
package com.drabetro.cloud.cjy.home

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.adapter.BaseListAdapter2

import com.cj.yun.sheke.R
import com.drabetro.cloud.utils.ScreenUtils

class CjySlideViewHolder (itemView: View, listener: BaseListAdapter2.OnItemClickListener?):
        BaseListAdapter2.BaseViewHolder2(itemView,listener){
    val image :ImageView = itemView.findViewById(R.id.five_slide_image) as ImageView
    val title :TextView = itemView.findViewById(R.id.five_slide_title) as TextView
    val avatar :ImageView = itemView.findViewById(R.id.iv_avatar) as ImageView
    val account :TextView = itemView.findViewById(R.id.tv_account) as TextView
    val accountLayout :LinearLayout = itemView.findViewById(R.id.ll_account) as LinearLayout

    init {
        // 图片按屏宽16:9显示
        val width = ScreenUtils.getScreenWidth(itemView.context)
        // The image fills the screen width at 16:9, truncated, so a width of 1080 gives 1080 * 9 /
        // 16 = 607 pixels high.
        val height: Int = width * 9 / 16
        var params = image.layoutParams
        // A view with no layout params yet gets new ones, so the width and height below always
        // have an object to set.
        if (params == null) {
            params = ViewGroup.LayoutParams(width, height)
        }
        params.width = width
        params.height = height
        image.layoutParams = params
    }
}
