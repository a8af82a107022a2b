/*
 * Runs audio playback in a background Android service that is driven only by EventBus messages,
 * since onBind returns null. Each EBMediaServiceEntity reaches onSetMediaAudio, which either
 * prepares a URL to play automatically or frees the player. Preparing is asynchronous:
 * setDataSourceAndPrepare stops the current stream, resets the IjkMediaPlayer and calls
 * prepareAsync. When preparing finishes, onPrepared sets prepared, posts an ongoing foreground
 * notification and calls play if autoPlay is set. The flags prepared, autoPlay and playingUrl link
 * these steps, and synchronized blocks on the service guard the player across the callbacks.
 */
package com.drabetro.cloud.cjy.playerserivce

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.IBinder
import android.text.TextUtils

import androidx.annotation.Keep
import androidx.core.app.NotificationCompat

import com.cj.yun.sheke.R
import com.drabetro.cloud.listener.AudioPlayerType
import com.drabetro.cloud.utils.LogUtils
import com.drabetro.cloud.utils.NotificationChannelUtils
import com.cmstopcloud.librarys.utils.AudioManagerProxy

import de.greenrobot.event.EventBus

import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

class MediaPlayerService : Service(), IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener {

    /**
     * Created by createPlayer in onCreate and set to null by release. If it is null on the next
     * prepare, it is built again.
     */
    private var mediaPlayer: IjkMediaPlayer? = null
    private var audioManager: AudioManagerProxy? = null
    /**
     * Holds the URL most recently passed to prepare. pause does nothing while it is null.
     */
    private var playingUrl: String? = null
    /**
     * Set only in onPrepared and cleared by stop, resetPlayer and onError. play and isPlaying
     * check it, so the player is not started or queried before prepareAsync completes.
     */
    private var prepared: Boolean = false
    /**
     * Kept across the asynchronous prepare so onPrepared knows whether to call play. It is cleared
     * once play starts the player.
     */
    private var autoPlay: Boolean = false
    /**
     * The same id is used by notify, startForeground and the cancel in release, so release removes
     * the notification that showNotification posts.
     */
    private val NOTIFICATION_ID = 17

    private fun buildHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        // Sent with every data source set in setDataSourceAndPrepare.
        headers["Referer"] = "https://m-api.cloud.example/v2/"
        return headers
    }

    private fun resetPlayer() {
        prepared = false
        mediaPlayer?.reset()
    }

    private fun initService() {
        // Registers by method name and event class, so onSetMediaAudio is found by reflection.
        // onDestroy and stopService unregister it.
        EventBus.getDefault().register(this, "onSetMediaAudio", EBMediaServiceEntity::class.java)
        createPlayer()
        audioManager = AudioManagerProxy(applicationContext)
    }

    private fun createPlayer() {
        // Frees any existing player first. On the call from onCreate the player is still null, so
        // this only cancels the notification.
        release()
        mediaPlayer = IjkMediaPlayer()
        mediaPlayer?.setOnErrorListener(this)
        mediaPlayer?.setOnPreparedListener(this)
    }


    @Synchronized
    private fun isPlaying(): Boolean {
        return prepared && mediaPlayer != null && mediaPlayer?.isPlaying!!
    }

    private fun start() {
        if (mediaPlayer != null && mediaPlayer?.isPlaying!!) {
            return
        }
        LogUtils.log("MediaPlayerService", "start()")
        mediaPlayer?.start()
    }

    private fun pause() {
        if (playingUrl == null) {
            return
        }
        LogUtils.log("MediaPlayerService", "onPause()")
        if (isPlaying()) {
            mediaPlayer?.pause()
        }
    }

    @Synchronized private fun stop() {
        LogUtils.log("MediaPlayerService", "stop()")

        audioManager?.releaseAudioFocus()

        // Audio focus is released even when nothing was prepared, but only a prepared player is
        // stopped.
        if (!prepared) {
            return
        }
        prepared = false
        if (mediaPlayer != null) {
            mediaPlayer?.stop()
        }
        LogUtils.log("MediaPlayerService", "stop()  :  end")
    }


    @Synchronized private fun play() {
        LogUtils.log("MediaPlayerService", "play() : playingUrl = $playingUrl")
        if (!prepared || TextUtils.isEmpty(playingUrl)) {
            return
        }
        if (audioManager != null) {
            // Without focus the player is not started and autoPlay stays set.
            if (!audioManager!!.isHasFocus) {
                return
            }
        }
        start()
        autoPlay = false
    }

    private fun prepare(url: String?, autoPlay: Boolean) {
        LogUtils.log("MediaPlayerService", "prepare() : url = $url")
        if (TextUtils.isEmpty(url)) return
        tryPrepare(url, autoPlay)
    }

    private fun tryPrepare(url: String?, autoPlay: Boolean) {
        try {
            if (TextUtils.isEmpty(url)) return
            setDataSourceAndPrepare(url, autoPlay)
        } catch(e: Exception) {
            // An exception from setDataSource or prepareAsync leaves the player reset and
            // unprepared instead of propagating.
            resetPlayer()
        }
    }

    private fun setDataSourceAndPrepare(url: String?, autoPlay: Boolean) {
        playingUrl = url
        /// 停止当前播放
        stop()
        // Stored after stop and before prepareAsync, so the onPrepared for this URL reads the new
        // value.
        this.autoPlay = autoPlay
        synchronized(this@MediaPlayerService) {
            // The player is null after a SERVICE_RELEASE message, so it is rebuilt here.
            if (mediaPlayer == null) {
                createPlayer()
            }
            // Returns a player that was used before to the idle state before the new source is
            // set.
            mediaPlayer?.reset()
            mediaPlayer?.setDataSource(this@MediaPlayerService, Uri.parse(url), buildHeaders())
            mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mediaPlayer?.prepareAsync()
        }
    }

    private fun release() {
        LogUtils.log("MediaPlayerService", "release()")
        // With a null player this call is skipped, so calling release twice, as CLEAR_PLAYER
        // followed by onDestroy does, only cancels the notification again.
        mediaPlayer?.release()
        mediaPlayer = null
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(NOTIFICATION_ID)
        LogUtils.log("MediaPlayerService", "release()=======end")
    }

    override fun onCreate() {
        super.onCreate()
        initService()
    }

    /**
     * There is no binding, so callers control the service only through EventBus messages.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        LogUtils.log("MediaPlayerService", "onDestroy()")
        EventBus.getDefault().unregister(this)
        release()
        super.onDestroy()
    }

    override fun onError(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
        // Until a new prepare succeeds, play returns early.
        prepared = false
        if (mediaPlayer != null) {
            mediaPlayer?.reset()
        }
        return false
    }

    override fun onPrepared(mp: IMediaPlayer?) {
        synchronized(this@MediaPlayerService) {
            // The flag is set only if a player still exists when preparing finishes.
            if (mediaPlayer != null) {
                prepared = true
            }
        }
        // Posted on every completed prepare, before playback starts.
        showNotification()
        if (autoPlay) {
            play()
        }
    }

    @Keep fun onSetMediaAudio(service: EBMediaServiceEntity) {
        LogUtils.log("MediaPlayerService", "onSetMediaAudio : service:" + hashCode())
        LogUtils.log("MediaPlayerService", "onSetMediaAudio : " + service)
        when (service.cmdType) {
            // Both types prepare the URL and start it once it is ready. A null cmdType falls
            // through to else.
            AudioPlayerType.SERVICE_PLAY_ENTRY, AudioPlayerType.SERVICE_PREPARED -> prepare(service.url, true)
            AudioPlayerType.SERVICE_CLEAR_PLAYER -> {
                pause()
                release()
                // stopSelf leads to onDestroy, which unregisters and calls release again.
                stopSelf()
            }
            // Frees the player but keeps the service running and registered, so the next prepare
            // creates a new player.
            AudioPlayerType.SERVICE_RELEASE -> release()
            else -> {}
        }
    }

    override fun stopService(name: Intent?): Boolean {
        LogUtils.log("MediaPlayerService", "stopService()")
        // Unregisters and frees the player before passing the stop request on.
        EventBus.getDefault().unregister(this)
        release()
        return super.stopService(name)
    }

    private fun showNotification() {
        val builder = NotificationCompat.Builder(this, "notification_drabetro")
        builder.setSmallIcon(R.drawable.ic_launcher)//通知小图标
        builder.setContentTitle(getString(com.zt.player.R.string.app_name))//通知标题
        val notification = builder.build()
        // The ongoing flag keeps the user from swiping the notification away.
        notification.flags = Notification.FLAG_ONGOING_EVENT

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel is created before notify, because newer Android versions show a notification
        // only on an existing channel.
        NotificationChannelUtils.createChannel(notificationManager, "notification_drabetro")
        notificationManager.notify(NOTIFICATION_ID, notification)
        // Moves the service to the foreground with the same notification and id.
        startForeground(NOTIFICATION_ID, notification)
    }
}
