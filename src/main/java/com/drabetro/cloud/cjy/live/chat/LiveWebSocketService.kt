/*
 * Android service that keeps one WebSocket connection to a live room's chat feed. Each start
 * command reads liveId and siteId from the intent and closes any previous client. It then builds a
 * ws URL from the configured API address and connects on a background thread. Incoming messages
 * reach other components as EventBus events posted by EventSocketClient. disconnect() and
 * onDestroy() close the client on another thread and clear it, so the client field is shared
 * between the main thread and these worker threads.
 */
package com.drabetro.cloud.cjy.live.chat

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.utils.LogUtils
import com.cj.yun.sheke.R
import org.java_websocket.drafts.Draft_6455
import java.net.InetAddress
import java.net.URI

/**
 * 评论网络链接
 */
class LiveWebSocketService : Service() {
    private val TAG = LiveWebSocketService::class.java.simpleName

    private val binder = LocalBinder()
    /**
     * Current connection; replaced on each connect and set to null by disconnect's worker thread.
     */
    var client: LiveChatWebSocketClient? = null
    private var liveId: String? = null
    private var siteId: String? = null

    /**
     * Closing runs on its own thread. Client is cleared in finally, so even if closeBlocking() throws the next
     * connect starts from an empty client.
     */
    fun disconnect() {
        Thread(object : Runnable {
            override fun run() {
                try {
                    client?.apply { closeBlocking() }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    client = null
                }
            }

        }).start()
    }

    private fun connect(liveId: String?, siteId: String?) {
        // A start without a liveId opens nothing and leaves any existing client as it is.
        if (liveId == null) return
        // 将接口地址转换为 websocket 地址
        val apiUrl = (System.getProperty("live.api.url") ?: getString(R.string.live_api_url))
                .replace("http", "ws", true)
                .replace("https", "ws", true)
                .replace("m.api", "www", true)
                .replace("m-api", "www", true)
                .replace("/v1/", "/ws", true)
        // A missing siteId falls back to a fixed default share site id, which EventSocketClient
        // also tags every event with.
        val shareSiteId = siteId ?: "10350"
        val requestUrl = apiUrl + "?live_id=" + liveId + "&domain=" +
                "https://m-api.cloud.example/v2/" + "&site_id=" + "YOUR_SITE_ID" +
                "&sharesiteid=" + shareSiteId + "&member_id=" +
                AccountUtils.getMemberId(this)
        val uri = URI.create(requestUrl)
        // The previous client is closed without waiting, so a new start command replaces the
        // connection rather than adding one.
        client?.close()
        client = EventSocketClient(liveId, shareSiteId, uri, uri, Draft_6455(), null)
        // The library pings at this interval, in seconds, and closes a connection that stops
        // answering.
        client!!.connectionLostTimeout = 60
        // Host lookup goes through InetAddress.getByName, the platform resolver.
        client!!.setDnsResolver { uri -> InetAddress.getByName(uri.host) }
        LogUtils.d(TAG, "requestUrl:$requestUrl")
        // Runs connectBlocking() off the calling thread so onStartCommand returns at once.
        startClientThread()
    }

    private fun startClientThread() {
        // Captured now, so the thread connects this instance even if a later connect or disconnect
        // replaces the field.
        val current = client
        Thread(object : Runnable {
            override fun run() {
                try {
                    // connectBlocking() waits for the handshake; its boolean result is not
                    // checked.
                    current?.connectBlocking()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }

        }).start()
    }

    /**
     * LocalBinder declares no methods, so bound callers get nothing beyond the plain Binder.
     */
    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onDestroy() {
        disconnect()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, as on a sticky restart, leaves both ids null.
        liveId = intent?.getStringExtra("liveId")
        siteId = intent?.getStringExtra("siteId")
        connect(liveId, siteId)
        return START_STICKY
    }

    override fun onUnbind(intent: Intent?): Boolean {
        LogUtils.i(TAG, "Service onUnbind")
        return super.onUnbind(intent)
    }

    /**
     * On every start command it drops its foreground state, removing the notification, and stops
     * itself.
     */
    inner class GrayInnerService : Service() {
        override fun onBind(intent: Intent?): IBinder? {
            return null
        }

        override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
            stopForeground(true)
            stopSelf()
            return super.onStartCommand(intent, flags, startId)
        }
    }

    inner class LocalBinder : Binder()

    /**
     * The action strings are private and are read only through the two getters.
     */
    companion object {
        private val LIVE_REFRESH_ACTION = "live_stream_refresh"//刷新直播列表接口的ACTION
        private val COMMENT_REFRESH_ACTION = "comment_refresh"//刷新直播评论接口的ACTION
        fun getLiveRefreshAction():String{
            return  LIVE_REFRESH_ACTION
        }
        fun getCommentRefreshAction():String{
            return  COMMENT_REFRESH_ACTION
        }
    }
}
