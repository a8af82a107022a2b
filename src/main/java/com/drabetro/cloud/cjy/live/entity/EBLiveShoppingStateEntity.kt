/*
 * Serializable holder of a live status code; the companion gives pause 1, play 2.
 */
package com.drabetro.cloud.cjy.live.entity

import java.io.Serializable

class EBLiveShoppingStateEntity(var liveStatus: Int) : Serializable {

    companion object {
        val LIVE_PAUSE = 1
        val LIVE_PLAY = 2
    }
}
