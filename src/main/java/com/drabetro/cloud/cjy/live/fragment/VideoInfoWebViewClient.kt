package com.drabetro.cloud.cjy.live.fragment

import com.drabetro.cloud.cjy.live.entity.EBLiveShoppingStateEntity
import com.drabetro.cloud.webview.CmsWebView
import com.drabetro.cloud.webview.WebViewUrlHandler

import de.greenrobot.event.EventBus

// Handles the video state callbacks sent by the page.
internal class VideoInfoWebViewClient : WebViewUrlHandler() {
    override fun shouldOverrideUrlLoading(view: CmsWebView?, url: String?): Boolean {
        if (url != null && url.startsWith("cloudjs://postVideoInfo")) {
            if (url.contains("play")) {
                EventBus.getDefault().post(EBLiveShoppingStateEntity(EBLiveShoppingStateEntity.LIVE_PAUSE))
            }
            // Matching callbacks are always consumed, even when no event is posted.
            return true
        }
        return super.shouldOverrideUrlLoading(view, url)
    }
}
