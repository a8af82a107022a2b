/*
 * Plays a splash ad video only from a local cache file and never streams the URL. start() checks
 * that the cached file exists and was saved for the same URL. If so, it plays the file and reports
 * success. Otherwise it reports finished at once and downloads the video in the background for a
 * later launch. The download goes to a .tmp file, is renamed on success, and then the URL is
 * recorded under AD_VIDEO_KEY.
 */
package com.drabetro.cloud.cjy.ad

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.drabetro.cloud.cjy.view.SplashVideoView
import com.drabetro.cloud.utils.LogUtils
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber
import com.drabetro.ctmediacloud.util.FileUtils
import com.cmstopcloud.librarys.utils.XmlUtils
import java.io.File
import tv.danmaku.ijk.media.player.IMediaPlayer

class VideoAdView(context: Context, private val videoUrl: String?, private val callback: AdCallback?) : AdContent {
    private val videoView: SplashVideoView = SplashVideoView(context)
    private val appContext: Context = context.applicationContext
    /**
     * Holds the URL stored with the last completed download.
     */
    private var savedVideoKey: String? = null
    /**
     * Stops this instance from starting a second download while one is running.
     */
    private var downloading: Boolean = false

    init {
        videoView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun loadVideo() {
        if (TextUtils.isEmpty(videoUrl)) {
            callback?.onFinished()
            return
        }

        val adDir = File(appContext.filesDir.path + "/" + "AdRes")
        if (!adDir.exists()) {
            adDir.mkdirs()
        }

        savedVideoKey = XmlUtils.getInstance(appContext).getKeyStringValue("AD_VIDEO_KEY", "")
        val videoFilePath = getVideoFilePath()
        val videoFile = File(videoFilePath)
        // Both checks are needed: the key alone could point to a deleted file, and the file alone
        // could hold an older URL's video.
        if (videoUrl == savedVideoKey && videoFile.exists()) {
            playVideo(videoFilePath)
        } else {
            callback?.onFinished()
            if (downloading) return
            downloadVideo()
        }
    }

    private fun downloadVideo() {
        val filePath = getVideoFilePath()
        // Writing to a temporary path keeps a partial download off the path that loadVideo checks.
        val tempPath = "$filePath.tmp"
        LogUtils.log(TAG, "downloadAdVideoResource: filePath: $filePath")
        downloading = true
        CTMediaCloudRequest.getInstance().download(videoUrl, tempPath, object : CmsBackgroundSubscriber<Any>(appContext) {
            override fun onSuccess(o: Any?) {
                LogUtils.log(TAG, "onSuccess: filePath: $filePath")
                FileUtils.rename(tempPath, filePath)
                // The key is saved after the rename, so it is paired with the file now at the
                // cached path.
                XmlUtils.getInstance(appContext).saveKey("AD_VIDEO_KEY", videoUrl)
                downloading = false
            }

            override fun onFailure(method: String?) {
                LogUtils.log(TAG, "onFailure: $method")
                downloading = false
            }
        })
    }

    private fun getVideoFilePath(): String {
        return appContext.filesDir.path + "/" + "AdRes" + "/" + "ad_video"
    }

    private fun playVideo(videoFilePath: String) {
        if (TextUtils.isEmpty(videoFilePath)) {
            callback?.onFinished()
            return
        }

        videoView.setVideoPath(videoFilePath)
        // A playback error ends the splash instead of reporting a failure; returning true marks
        // the error as handled.
        videoView.setOnErrorListener(object : IMediaPlayer.OnErrorListener {
            override fun onError(iMediaPlayer: IMediaPlayer?, i: Int, i1: Int): Boolean {
                callback?.onFinished()
                return true
            }
        })
        // Success is reported before playback starts, so SplashAdView can attach this view and
        // begin its countdown.
        callback?.onSuccess()
        videoView.handleStartBtnClick()
    }

    override val view: View
        get() = videoView

    override fun start() {
        loadVideo()
    }

    override fun destroy() {
        videoView.onDestroy(true)
    }

    companion object {
        private const val TAG = "AdVideoDownloader"
    }
}
