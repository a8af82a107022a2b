package com.drabetro.cloud.cjy.ad

import android.view.View

/**
 * What a launch ad shows (a picture or a video): its view, started once the ad shows and
 * destroyed when it stops.
 */
interface AdContent {
    val view: View
    fun start()
    fun destroy()
}
