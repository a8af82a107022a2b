/*
 * Ties auto-scrolling to the host's lifecycle, stopping the view's polling on pause and restarting
 * it on resume, and skips both calls once the weakly held view is gone.
 */
package com.drabetro.cloud.cjy.home.views.hots

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import java.lang.ref.WeakReference

class LifecycleObserverImpl(view: AutoScrollRecyclerView) : LifecycleObserver {

    private val viewRef = WeakReference(view)

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        viewRef.get()?.stopAutoScroll()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        viewRef.get()?.startAutoScroll()
    }
}
