/*
 * Shows either a web page or an inline HTML snippet inside the live shopping screen. initData
 * reads the "url" and "html" arguments and subscribes to live state events, initView tints the
 * progress bar, and afterViewInit installs both web clients before loading content, so the first
 * load already goes through them. Live state events and the page's video callbacks are linked
 * through EventBus: when the live stream reports LIVE_PLAY, the page's video is paused by script.
 * The subscription made in initData is released in onDestroy.
 */
package com.drabetro.cloud.cjy.live.fragment

import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar

import androidx.annotation.Keep
import androidx.core.content.ContextCompat

import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.cjy.live.entity.EBLiveShoppingStateEntity
import com.drabetro.cloud.jssdk.JsSdkBridge
import com.drabetro.cloud.webview.CmsWebChromeClient
import com.drabetro.cloud.webview.CmsWebView
import com.drabetro.cloud.webview.CmsWebViewClient
import com.cmstopcloud.librarys.utils.StringUtils
import com.wondertek.cj_yun.R

import de.greenrobot.event.EventBus

class LiveLinkFragment : BaseFragment() {
    private var url: String? = null
    private var html: String? = null
    override fun getLayoutId(): Int {
        return com.cj.yun.sheke.R.layout.live_shopping_link_fragment
    }

    private fun loadContent() {
        // The view can be gone by the time this runs, in which case nothing is loaded.
        val webView = view?.findViewById<CmsWebView>(R.id.webView) ?: return
        // A non-empty URL wins over the HTML argument, and if both are empty the web view stays
        // blank.
        if (!StringUtils.isEmpty(url)) {
            webView.loadUrl(url)
        } else if (!StringUtils.isEmpty(html)) {
            // The HTML is loaded with a null base URL, so relative links in it cannot resolve
            // against any site, and the history entry is about:blank.
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", "about:blank")
        }
    }

    private fun setupChromeClient() {
        // The chrome client needs the progress bar and the same web view instance that it is
        // attached to below.
        val cmsWebChromeClient = CmsWebChromeClient(currentActivity, this, requireView().findViewById<ProgressBar>(R.id.progressBar), requireView().findViewById<CmsWebView>(R.id.webView))
        cmsWebChromeClient.setChangeViewByLink(changeViewByLink)
        cmsWebChromeClient.setLoadProgressListener(LoadProgressListener())
        requireView().findViewById<CmsWebView>(R.id.webView).setWebChromeClient(cmsWebChromeClient)
    }

    private fun setupWebViewClient() {
        val webView = requireView().findViewById<CmsWebView>(R.id.webView)
        val jsSdkBridge = JsSdkBridge(currentActivity, webView)
        val cmsWebViewClient = CmsWebViewClient(currentActivity, jsSdkBridge, requireView().findViewById<ProgressBar>(R.id.progressBar))
        cmsWebViewClient.setChangeViewByLink(changeViewByLink)
        cmsWebViewClient.setUrlHandler(VideoInfoWebViewClient())
        webView.setWebViewClient(cmsWebViewClient)
    }

    override fun onClick(v: View) {}
    override fun afterViewInit() {
        val webView = requireView().findViewById<CmsWebView>(R.id.webView)
        // Zoom is turned off before any content is loaded.
        webView.getSettings().setSupportZoom(false)
        // The clients are set up before loadContent so the first request is handled by them.
        setupWebViewClient()
        setupChromeClient()
        loadContent()
    }

    override fun initData(savedInstanceState: Bundle?) {
        url = arguments?.getString("url")
        html = arguments?.getString("html")
        // The handler is looked up by its method name, which is why onLiveStateChange carries
        // @Keep and must keep that exact signature.
        EventBus.getDefault().register(this, "onLiveStateChange", EBLiveShoppingStateEntity::class.java)
    }

    override fun initView(view: View) {
        // The drawable must be a LayerDrawable or this cast throws.
        val drawable: LayerDrawable = ContextCompat.getDrawable(currentActivity, com.zt.player.R.drawable.horizontal_progressbar_linkfragment) as LayerDrawable
        // Only layer 0 gets the theme colour, applied with SRC_ATOP over its pixels; the other
        // layers keep their own colours.
        drawable.getDrawable(0).setColorFilter(ActivityUtils.getThemeColor(currentActivity), PorterDuff.Mode.SRC_ATOP)
        requireView().findViewById<ProgressBar>(R.id.progressBar).progressDrawable = drawable
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    // Pauses the page's video while the live stream plays.
    @Keep
    fun onLiveStateChange(entity: EBLiveShoppingStateEntity) {
        // Any other live status is ignored.
        if (entity.liveStatus == EBLiveShoppingStateEntity.LIVE_PLAY) {
            view?.findViewById<CmsWebView>(R.id.webView)?.loadUrl("javascript:pauseVideo()")
        }
    }
}
