package com.drabetro.cloud.cjy.live.entity

import java.io.Serializable

/**
 * One stream (seat) of a live room: its address, its picture and its state (2 playable; 1 not
 * started, 3 disconnected, 5 banned).
 */
class Seat : Serializable {
    var m3u8_url: String? = null
    var thumb: String? = null
    var status: Int = 0
}
