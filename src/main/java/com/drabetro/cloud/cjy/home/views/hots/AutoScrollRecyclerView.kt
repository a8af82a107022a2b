/*
 * Runs a RecyclerView that drifts sideways on its own. A posted AutoPollTask scrolls 2 px and
 * reposts itself every 20 ms while both autoPolling and autoScrollEnabled are true. A touch press
 * stops the drift and a release restarts it, and a FragmentActivity host's pause and resume do the
 * same through LifecycleObserverImpl. A scroll listener jumps back to position 0 near the end of
 * the list, and any layout manager set here must be a MyStaggeredGridLayoutManager.
 */
package com.drabetro.cloud.cjy.home.views.hots

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.drabetro.cloud.callera.views.MyStaggeredGridLayoutManager
import com.drabetro.cloud.utils.LogUtils
import java.lang.ref.WeakReference

class AutoScrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(
    context, attrs, defStyleAttr
) {


    private var gridLayoutManager: MyStaggeredGridLayoutManager? = null

    // 下次滚动的距离
    private val scrollStep = 2

    // 下次滚动的间隔
    private val autoScrollDelay = 20L

    private var autoPolling = false

    /**
     * Set by startAutoScroll and never cleared in this class, so once auto-scroll has started,
     * every touch release restarts the drift.
     */
    private var autoScrollEnabled = false

    /**
     * Running horizontal offset that grows by scrollStep on each tick and by finger movement, and
     * is reset to 0 when the list jumps back to its start.
     */
    private var scrollOffset = 0


    private var lastTouchX = 0f

    private val logTag = AutoScrollRecyclerView::class.java.name

    var autoPollTask = AutoPollTask(this)

    init {
        // 当前界面在后台的时候不开启定时，多个滚动时不耗费资源
        // The timing is not turned on when the current interface is in the background, and no resources are consumed during multiple scrolls.
        if (context is FragmentActivity) {
            context.lifecycle.addObserver(LifecycleObserverImpl(this))
        }

        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is StaggeredGridLayoutManager) {

                    val spanCount = layoutManager.spanCount

                    val arr = IntArray(spanCount)

                    layoutManager.findFirstVisibleItemPositions(arr)

                    val itemCount = layoutManager.itemCount

                    LogUtils.d(logTag, "itemCount = $itemCount")

                    for (i in 0 until spanCount) {
                        LogUtils.d(logTag, "positions[" + i + "] = " + arr[i])
                        // Jumps back to the start when any span's first visible position is
                        // exactly ten before the end, e.g. position 90 when there are 100 items.
                        if (arr[i] == itemCount - 10) {
                            layoutManager.scrollToPosition(0)
                            scrollOffset = 0
                        }
                    }
                }
            }
        })
    }



    inner class AutoPollTask(view: AutoScrollRecyclerView) : Runnable {

        private val viewRef = WeakReference(view)


        override fun run() {
            val view = viewRef.get()
            if (view != null && view.autoPolling && view.autoScrollEnabled) {
                // At 2 px every 20 ms the list drifts about 100 px per second.
                scrollOffset += scrollStep
                view.scrollBy(scrollStep, 0)
                // Clearing any pending copy before reposting keeps a single chain of ticks queued.
                view.removeCallbacks(view.autoPollTask)
                view.postDelayed(view.autoPollTask, view.autoScrollDelay)
            }
        }
    }

    fun startAutoScroll() {
        // Stopping first removes a pending tick, so a second start cannot queue a parallel chain
        // of ticks.
        if (autoPolling) {
            stopAutoScroll()

        }
        autoScrollEnabled = true
        autoPolling = true
        postDelayed(autoPollTask, autoScrollDelay)
    }

    fun stopAutoScroll() {
        autoPolling = false
        removeCallbacks(autoPollTask)
    }

    override fun onAttachedToWindow() {
        gridLayoutManager?.setScrollEnabled(false)
        super.onAttachedToWindow()
    }


    override fun onDetachedFromWindow() {
        gridLayoutManager?.setScrollEnabled(true)
        super.onDetachedFromWindow()
    }


    override fun onTouchEvent(e: MotionEvent?): Boolean {
        val action = e?.action
        when (action) {
            MotionEvent.ACTION_MOVE -> {
                // lastTouchX is only set on ACTION_DOWN, so each move event adds the whole
                // distance since the press, not the distance since the last move.
                scrollOffset += (e!!.x - lastTouchX).toInt()
            }
            MotionEvent.ACTION_DOWN -> {
                if (autoPolling) {
                    stopAutoScroll()
                }
                lastTouchX = e!!.x
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE,
            MotionEvent.ACTION_UP -> {
                // A release resumes the drift only if auto-scroll has been started at least once.
                if (autoScrollEnabled) {
                    startAutoScroll()
                }
            }
        }
        // Always delegates to the superclass, so manual dragging still scrolls the list.
        return super.onTouchEvent(e)
    }

    override fun setLayoutManager(layout: LayoutManager?) {
        // Throws ClassCastException for any non-null layout manager of another type, while null
        // clears the stored reference.
        gridLayoutManager = layout as MyStaggeredGridLayoutManager?
        super.setLayoutManager(layout)
    }
}
