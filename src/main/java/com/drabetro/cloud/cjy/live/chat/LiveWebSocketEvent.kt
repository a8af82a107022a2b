package com.drabetro.cloud.cjy.live.chat

import java.io.Serializable

/**
 * 封装websocket事件
 */
class LiveWebSocketEvent(var liveId: String?, var shareSiteId: String?, var message: String?) :
    Serializable
