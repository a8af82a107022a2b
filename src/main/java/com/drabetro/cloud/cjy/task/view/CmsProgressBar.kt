/*
 * Draws a rounded track across the whole view, then a fill of the same height whose width is the
 * progress share of the view's width. setProgress clamps the value and asks for a redraw.
 */
package com.drabetro.cloud.cjy.task.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A rounded horizontal bar filled to a percentage (0 to 100): a light track with an orange fill.
 */
class CmsProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, def: Int = 0
) : View(context, attrs, def) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var progress = 0f

    fun setProgress(percent: Float) {
        // Values outside 0..100 are clamped: 150 draws a full bar and -5 an empty one.
        progress = percent.coerceIn(0f, 100f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // A corner radius of half the height gives fully round ends.
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        paint.color = Color.parseColor("#33FFFFFF")
        canvas.drawRoundRect(rect, radius, radius, paint)
        // The fill reuses the rect and moves only its right edge; for example, progress 40 on a
        // 200 px wide view ends the fill at 80 px.
        rect.right = width * progress / 100f
        paint.color = Color.parseColor("#FFB60F")
        canvas.drawRoundRect(rect, radius, radius, paint)
    }
}
