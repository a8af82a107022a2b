package com.drabetro.cloud.cjy.live.entity

import java.io.Serializable

/** A page of a live room's comments, the pinned ones apart, and the total. */
class LiveCommentData : Serializable {
    var lists: List<LiveComment>? = null
    var top: List<LiveComment>? = null
    var total: Int = 0
}
