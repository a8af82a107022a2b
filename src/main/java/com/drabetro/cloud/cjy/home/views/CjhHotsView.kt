/*
 * A hot-topics block that inflates its layout and keeps the flow view moving. Attaching to a
 * window starts a loop that calls autoScroll every 50 ms. Detaching stops it.
 */
package com.drabetro.cloud.cjy.home.views

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.cj.yun.sheke.R
import kotlinx.android.synthetic.main.cjy_cjh_hot_view.view.*

class CjhHotsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.cjy_cjh_hot_view, this)
    }

    // The no-argument Handler uses the looper of the thread that builds this view.
    private val handler = Handler()

    // Advances the flow layout and reschedules itself every 50 ms while attached
    private val scrollRunnable = object : Runnable {
        override fun run() {
            flowView.autoScroll()
            scheduleScroll()
        }
    }

    private fun scheduleScroll() {
        // Removing pending posts first keeps repeated attaches from starting two loops at once.
        handler.removeCallbacks(scrollRunnable)
        handler.postDelayed(scrollRunnable, 50)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scheduleScroll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the loop so nothing keeps scrolling once the view is off screen.
        handler.removeCallbacks(scrollRunnable)
    }
}
