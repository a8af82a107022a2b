/*
 * Chooses an image or a video renderer for one splash ad and forwards start, teardown and view
 * access to it. An ad that is null, or has neither source, finishes at once without starting.
 */
package com.drabetro.cloud.cjy.ad

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.drabetro.cloud.entities.SplashStartEntity

class AdDisplayer(context: Context, private val ad: SplashStartEntity.Launch.Ad?, private val callback: AdCallback?) {
    /**
     * A non-empty video wins; otherwise the image renderer is used, even when the image URL is
     * empty too.
     */
    private val content: AdContent = if ((TextUtils.isEmpty(ad?.video))) {
        ImageAdView(context, ad?.image, callback)
    } else {
        VideoAdView(context, ad?.video, callback)
    }

    fun show() {
        if (ad == null || (TextUtils.isEmpty(ad.video) && TextUtils.isEmpty(ad.image))) {
            callback?.onFinished()
            return
        }

        content.start()
    }

    fun release() {
        content.destroy()
    }

    val contentView: View?
        get() = content.view
}
