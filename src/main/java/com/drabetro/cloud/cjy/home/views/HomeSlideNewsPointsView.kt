/*
 * Recolours the slide indicator points and fixes the indicator width at 150dp. Points that super
 * returns as SlidePointProgressBar get the color_d8d8d8 resource when unselected and the theme
 * colour when selected. Any other view type is returned unchanged.
 */
package com.drabetro.cloud.cjy.home.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.cj.yun.sheke.R
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.views.FiveSlideNewsPointsView
import com.drabetro.cloud.views.SlidePointProgressBar

class HomeSlideNewsPointsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FiveSlideNewsPointsView(context, attrs, defStyleAttr) {
    override fun createPointView(): View {
        val point = super.createPointView()
        if (point is SlidePointProgressBar) {
            point.setUnSelectedColor(ContextCompat.getColor(context, R.color.color_d8d8d8))
            point.setSelectedColor(ActivityUtils.getThemeColor(context))
        }
        return point
    }

    override fun getViewWidth(): Int {
        return resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_150DP)
    }
}
