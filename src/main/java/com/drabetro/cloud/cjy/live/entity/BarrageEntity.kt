package com.drabetro.cloud.cjy.live.entity

import java.io.Serializable

/**
 * A message of the live socket: its notice, and a comment (comment_refresh) or a user's message.
 */
class BarrageEntity : Serializable {
    var notice: String? = null
    var data: Data? = null

    class Data : Serializable {
        var comment: Sender? = null
        var user: Sender? = null
        var message: String? = null
    }

    class Sender : Serializable {
        var name: String? = null
        var content: String? = null
    }
}
