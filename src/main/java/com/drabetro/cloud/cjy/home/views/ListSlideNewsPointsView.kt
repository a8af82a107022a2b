/*
 * Draws the dot indicator under the slider as circles. It extends `CardSlideNewsPointsView`, reads
 * dot size, spacing and colours from the same styleable with 5dp and colour defaults, and restyles
 * each dot as the base class marks it selected or unselected.
 */
package com.drabetro.cloud.cjy.home.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.views.CardSlideNewsPointsView
import com.drabetro.cloud.views.RoundImageView
import com.zt.player.R

class ListSlideNewsPointsView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet?, style: Int = 0
) : CardSlideNewsPointsView(ctx, attrs, style) {

    /**
     * Each dot starts as a round, 5dp square image; its layout params are replaced later when it
     * is styled.
     */
    override fun createPointView(): View {
        return RoundImageView(context).apply {
            setRectangle(false)
            val desired = resources.getDimensionPixelSize(R.dimen.DIMEN_5DP)
            layoutParams = RelativeLayout.LayoutParams(desired, desired)
        }
    }

    override fun readAttributes(attrs: AttributeSet?) {
        // The base class reads its attributes first, so the values read here replace the base
        // class values for these four fields.
        super.readAttributes(attrs)
        context.obtainStyledAttributes(attrs, com.wondertek.cj_yun.R.styleable.CardSlideNewsPointsView).apply {
            unSelectorSize = getDimensionPixelSize(
                1,
                resources.getDimensionPixelSize(R.dimen.DIMEN_5DP)
            )
            unSelectorPadding = getDimensionPixelSize(
                3,
                resources.getDimensionPixelSize(R.dimen.DIMEN_5DP)
            )
            selectorColor = getColor(
                2,
                ContextCompat.getColor(context, com.cj.yun.sheke.R.color.color_FF7878)
            )
            unSelectorColor = getColor(
                6,
                Color.WHITE
            )
        }
    }

    /**
     * 选中
     */
    override fun setSelectorView(view: View?) {
        super.setSelectorView(view)

        if (view == null) return;

        // The selected dot's circle is drawn at `selectorSize`, but its layout box is set to
        // `unSelectorSize`. Selected and unselected dots therefore take up the same space.
        val size = selectorSize
        view.background = ShapeUtils.createCircleGradientDrawable(
            size, size, intArrayOf(selectorColor, selectorColor), GradientDrawable.Orientation.LEFT_RIGHT
        )

        // This requires the view's current layout params to already be
        // `LinearLayout.LayoutParams`, for example ones set by `setUnSelectorView`.
        val lp = view.layoutParams as LinearLayout.LayoutParams
        lp.height = unSelectorSize
        lp.width = unSelectorSize
        lp.setMargins(0, 0, unSelectorPadding, 0)
        view.layoutParams = lp
    }

    /**
     * 未选中
     */
    override fun setUnSelectorView(view: View?) {
        super.setUnSelectorView(view)

        if (view == null) return;

        val size = unSelectorSize
        view.background = ShapeUtils.createCircleGradientDrawable(
            size, size, intArrayOf(unSelectorColor, unSelectorColor), GradientDrawable.Orientation.LEFT_RIGHT
        )

        // Fresh params size the dot at `unSelectorSize`, and `unSelectorPadding` becomes the gap
        // to its right.
        val lp = LinearLayout.LayoutParams(size, size)
        lp.setMargins(0, 0, unSelectorPadding, 0)
        view.layoutParams = lp
    }
}
