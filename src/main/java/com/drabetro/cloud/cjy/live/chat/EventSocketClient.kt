package com.drabetro.cloud.cjy.live.chat

import de.greenrobot.event.c_2
import e.a.g.a_2
import java.net.URI

/**
 * websocket client
 */
class EventSocketClient(private val liveId: String, private val shareSiteId: String, private val uri: URI, uri1: URI, draft: a_2, map: Map<String, String>?) :
        LiveChatWebSocketClient(uri1, draft, map, 0) {

    override fun O(code: Int, reason: String?, remote: Boolean) {
        super.O(code, reason, remote)
    }

    override fun R(ex: Exception) {
        super.R(ex)
    }

    /**
     * Each message is wrapped with this client's liveId and shareSiteId and passed to c_2.b().i
     * after the base logging.
     */
    override fun S(message: String?) {
        super.S(message)
        c_2.b().i(LiveWebSocketEvent(liveId = liveId, shareSiteId = shareSiteId, message = message))
    }
}
