package com.drabetro.cloud.cjy.live.fragment

import com.drabetro.cloud.utils.LogUtils
import com.drabetro.cloud.webview.CmsWebChromeClient

/** Follows the loading of a live room's web tab, in the log. */
class LoadProgressListener : CmsWebChromeClient.LoadProgressListener {
    override fun onProgressChanged(progress: Int) {
        LogUtils.log("LiveLinkFragment", "progress:$progress")
    }
}
