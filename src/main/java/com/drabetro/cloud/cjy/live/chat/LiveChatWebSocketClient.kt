package com.drabetro.cloud.cjy.live.chat

import android.os.Build
import com.drabetro.cloud.utils.LogUtils
import e.a.f.b_2
import e.a.g.a_2
import e.a.j.h
import java.net.URI
import javax.net.ssl.SSLParameters

open class LiveChatWebSocketClient @JvmOverloads constructor(uri: URI, draft: a_2, map: Map<String, String>? = null, connectTimeout: Int = 0) :
        b_2(uri, draft, map, connectTimeout) {
    private val TAG = LiveChatWebSocketClient::class.java.simpleName

    /**
     * These callbacks only log. EventSocketClient calls super and then adds its own handling.
     */
    override fun O(code: Int, reason: String?, remote: Boolean) {
        LogUtils.d(TAG, "onClose")
    }

    override fun R(ex: Exception) {
        LogUtils.d(TAG, "onError: message" + ex.message)
    }

    override fun S(message: String?) {
        LogUtils.d(TAG, "onMessage: message$message")
    }

    override fun U(handshake: h?) {
        LogUtils.d(TAG, "onOpen")
    }

    /**
     * On those versions the base V is skipped and the given parameters stay unchanged.
     */
    override fun V(sslParameters: SSLParameters?) {
        // Android 7.0 以下不支持 setEndpointIdentificationAlgorithm，此时不设置 SSL 参数
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            super.V(sslParameters)
        }
    }
}
