package com.drabetro.cloud.cjy.live.entity

import java.io.Serializable

/**
 * A live room: its state (1 notice, 2 live, 3 playback, 5 banned), start time in seconds, trailer,
 * streams, anchor, counts, tabs and share card.
 */
class LiveDetailEntity : Serializable {
    var status: Int? = null
    var title: String? = null
    var thumb: String? = null
    var start_time: Long = 0
    var trailer_info: TrailerInfo? = null
    var stream: List<Seat>? = null
    var bullet_status: Int = 0
    var admin_name: String? = null
    var admin_avatar: String? = null
    var created_at: String? = null
    var description: String? = null
    var disclaimer: String? = null
    var like_desc: String? = null
    var pv_count: Int = 0
    var share_count: Int = 0
    var like_count: Int = 0
    var chat_count: Int = 0
    var navigation_bars: List<LiveShoppingTab>? = null
    var share_info: ShareInfo? = null

    /** The trailer shown before the start: its video, picture, style (1 centre, 2 top) and title. */
    class TrailerInfo : Serializable {
        var url: String? = null
        var image_url: String? = null
        var style: Int = 0
        var title: String? = null
    }

    class ShareInfo : Serializable {
        var share_url: String? = null
        var desc: String? = null
        var logo_url: String? = null
    }
}
