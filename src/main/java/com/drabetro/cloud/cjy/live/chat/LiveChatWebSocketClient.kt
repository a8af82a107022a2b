/*
 * Extends the Java-WebSocket client so that each of the open, message, error and close callbacks
 * only writes a debug log line; subclasses call super first and add their own handling. TLS setup
 * depends on SDK level: from Android 7.0 the library's own SSL parameter step runs. On older
 * versions the socket's session is instead checked against the platform's default hostname
 * verifier.
 */
package com.drabetro.cloud.cjy.live.chat

import android.os.Build
import com.drabetro.cloud.utils.LogUtils
import org.java_websocket.client.WebSocketClient
import org.java_websocket.drafts.Draft
import org.java_websocket.handshake.ServerHandshake
import java.net.URI
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLParameters
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSocket

open class LiveChatWebSocketClient @JvmOverloads constructor(uri: URI, draft: Draft, map: Map<String, String>? = null, connectTimeout: Int = 0) :
        WebSocketClient(uri, draft, map, connectTimeout) {
    private val TAG = LiveChatWebSocketClient::class.java.simpleName

    override fun onClose(code: Int, reason: String?, remote: Boolean) {
        LogUtils.d(TAG, "onClose")
    }

    override fun onError(ex: Exception) {
        LogUtils.d(TAG, "onError: message" + ex.message)
    }

    override fun onMessage(message: String?) {
        LogUtils.d(TAG, "onMessage: message$message")
    }

    override fun onOpen(handshake: ServerHandshake?) {
        LogUtils.d(TAG, "onOpen")
    }

    /**
     * On those versions the base onSetSSLParameters is skipped and the given parameters stay unchanged.
     */
    override fun onSetSSLParameters(sslParameters: SSLParameters?) {
        // Android 7.0 以下不支持 setEndpointIdentificationAlgorithm，此时不设置 SSL 参数
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            super.onSetSSLParameters(sslParameters)
        } else {
            val session = (getSocket() as? SSLSocket)?.session
            // Reading the session of an SSLSocket starts the handshake if it has not run yet. A
            // socket that is not an SSLSocket gives a null session and fails the same way as a
            // host mismatch.
            if (session == null || !HttpsURLConnection.getDefaultHostnameVerifier().verify(getURI().host, session)) {
                throw SSLPeerUnverifiedException("Hostname verification failed for " + getURI().host)
            }
        }
    }
}
