/*
 * Header row for the home list, inflated vertically from cjy_home_top_view. The init block builds
 * the tag's bordered background from color_f7423c, a transparent colour and 1dp. It pads the inner
 * layout by 15dp on the sides, 10dp on top and 5dp on the bottom, and sets a white background.
 * bindItem fills the title and switches the bottom line and the tag from the item's flags.
 */
package com.drabetro.cloud.cjy.home.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.cj.yun.sheke.R
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.entities.NewItem
import kotlinx.android.synthetic.main.cjy_home_top_view.view.*

/**
 * @Description 首页置顶布局
 */
class HomeTopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.cjy_home_top_view, this)
        tagView.background = ShapeUtils.createRectangleGradientDrawableWithBorder(
            0f,
            ContextCompat.getColor(context, R.color.color_f7423c),
            Color.TRANSPARENT,
            resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_1DP)
        )
        val padding5dp = resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP)
        val padding15dp = resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP)
        layout.setPadding(padding15dp, padding5dp * 2, padding15dp, padding5dp)
        setBackgroundColor(Color.WHITE)
    }

    fun bindItem(item: NewItem) {
        titleView.text = item.title
        bottomLineView.visibility = if (item.isBottomVisible) View.VISIBLE else View.GONE
        // When ontop is not 1 the tag is INVISIBLE rather than GONE, so it keeps its space and the
        // title does not shift between rows.
        tagView.visibility = if (item.ontop == 1) View.VISIBLE else View.INVISIBLE
    }
}
