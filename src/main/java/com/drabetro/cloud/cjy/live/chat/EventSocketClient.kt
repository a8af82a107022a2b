package com.drabetro.cloud.cjy.live.chat

import de.greenrobot.event.EventBus
import org.java_websocket.drafts.Draft
import java.net.URI

/**
 * websocket client
 */
class EventSocketClient(private val liveId: String, private val shareSiteId: String, private val uri: URI, uri1: URI, draft: Draft, map: Map<String, String>?) :
        LiveChatWebSocketClient(uri1, draft, map, 0) {

    override fun onClose(code: Int, reason: String?, remote: Boolean) {
        super.onClose(code, reason, remote)
    }

    override fun onError(ex: Exception) {
        super.onError(ex)
    }

    /**
     * Each message is wrapped with this client's liveId and shareSiteId and posted on EventBus
     * after the base logging.
     */
    override fun onMessage(message: String?) {
        super.onMessage(message)
        EventBus.getDefault().post(LiveWebSocketEvent(liveId = liveId, shareSiteId = shareSiteId, message = message))
    }
}
