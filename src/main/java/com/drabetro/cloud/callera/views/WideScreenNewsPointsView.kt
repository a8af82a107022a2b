/*
 * Page-indicator strip for wide-screen news cards that restyles the dots drawn by
 * CardSlideNewsPointsView. Each new point starts as a bare 4dp ImageView, and the superclass's
 * selected and unselected callbacks then give it a background and a size. The selected point
 * becomes a light rounded bar selectorSize wide. Unselected points become grey circles
 * unSelectorSize across. Both kinds get the same right margin, so the spacing stays even as the
 * selection moves.
 */
package com.drabetro.cloud.callera.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.views.CardSlideNewsPointsView
import com.zt.player.R

class WideScreenNewsPointsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    CardSlideNewsPointsView(context, attrs, defStyleAttr) {

    /**
     * Creates a 4dp by 4dp square as a starting size. The selected and unselected callbacks below
     * replace these layout params with LinearLayout params.
     */
    override fun createPointView(): View {
        val imageView = ImageView(context);
        val dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.DIMEN_4DP)
        val params = RelativeLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize)
        imageView.layoutParams = params
        return imageView
    }

    /**
     * The superclass styling runs first, and everything after it overrides the point's background
     * and layout params. A null point is ignored.
     */
    override fun setSelectorView(point: View?) {
        super.setSelectorView(point)
        if (point == null) {
            return
        }
        val color = ContextCompat.getColor(context, com.cj.yun.sheke.R.color.color_fafafa)
        // Both gradient colours are the same, so the bar is drawn as one flat colour with rounded
        // corners.
        point.background = ShapeUtils.createRectangleGradientDrawable(
            resources.getDimension(R.dimen.DIMEN_3DP),
            resources.getDimensionPixelSize(R.dimen.DIMEN_12DP),
            resources.getDimensionPixelSize(R.dimen.DIMEN_5DP),
            intArrayOf(color, color)
        )
        // The existing params are changed in place, so this point's params must already be
        // LinearLayout.LayoutParams. For example, they may have been set earlier by
        // setUnSelectorView.
        val layoutParams = point.layoutParams as LinearLayout.LayoutParams
        // The bar is selectorSize wide but only unSelectorSize tall, so it lines up with the
        // height of the round unselected dots.
        layoutParams.width = selectorSize
        layoutParams.height = unSelectorSize
        layoutParams.setMargins(
            0,
            0,
            resources.getDimensionPixelOffset(R.dimen.DIMEN_6D5P),
            0
        )
        point.layoutParams = layoutParams
    }

    /**
     * Unselected points become circles unSelectorSize across. A null point is ignored after the
     * superclass has run.
     */
    override fun setUnSelectorView(point: View?) {
        super.setUnSelectorView(point)
        if (point == null) {
            return
        }
        val color = ContextCompat.getColor(context, com.cj.yun.sheke.R.color.color_d8d8d8)
        point.background = ShapeUtils.createCircleGradientDrawable(
            resources.getDimensionPixelSize(R.dimen.DIMEN_5DP),
            resources.getDimensionPixelSize(R.dimen.DIMEN_5DP),
            intArrayOf(color, color),
            GradientDrawable.Orientation.LEFT_RIGHT
        )
        // Fresh params are built here instead of reusing the old ones. This drops the wider
        // selector width left over from the point's time as the selected point.
        val layoutParams = LinearLayout.LayoutParams(unSelectorSize, unSelectorSize)
        layoutParams.setMargins(
            0,
            0,
            resources.getDimensionPixelOffset(R.dimen.DIMEN_6D5P), 0
        )
        point.layoutParams = layoutParams
    }

}
