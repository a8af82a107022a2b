package com.drabetro.cloud.cjy.live.entity

import java.io.Serializable

/**
 * A tab of a live room: type "summary" (content, html), "goods", "liveroom" (web_url) or
 * "chatroom", under its title.
 */
class LiveShoppingTab : Serializable {
    var type: String? = null
    var title: String? = null
    var content: String? = null
    var web_url: String? = null
}
