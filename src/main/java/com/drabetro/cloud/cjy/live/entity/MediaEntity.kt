package com.drabetro.cloud.cjy.live.entity

import java.io.Serializable

/** An audio of a live room. */
class MediaEntity : Serializable {
    var media_url: String? = null
}
