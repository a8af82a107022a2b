/*
 * Shows a splash ad image full-screen in a center-cropped ImageView, loading it through Universal
 * Image Loader at the screen's size. start() reports through the AdCallback: finished for an empty
 * URL, success once the bitmap arrives, and failure on a load error or a cancellation.
 */
package com.drabetro.cloud.cjy.ad

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.drabetro.cloud.utils.ScreenUtils
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.assist.ImageSize
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

class ImageAdView(context: Context, private val imageUrl: String?, private val callback: AdCallback?) : AdContent {
    private val imageView: ImageView = ImageView(context)

    init {
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
    }

    override val view: View
        get() = imageView

    override fun start() {
        if (TextUtils.isEmpty(imageUrl)) {
            callback?.onFinished()
            return
        }

        // The screen's width and height are passed as the target size, so the loader decodes the
        // bitmap for the full screen that the view fills.
        val screenSize = ImageSize(ScreenUtils.getScreenWidth(imageView.context), ScreenUtils.getScreenHeight(imageView.context))
        ImageLoader.getInstance().displayImage(imageUrl, ImageViewAware(imageView), null, screenSize, object : ImageLoadingListener {
            override fun onLoadingStarted(s: String?, view: View?) {
            }

            override fun onLoadingFailed(s: String?, view: View?, failReason: FailReason?) {
                // The loader's cause, if there is one, is wrapped so that callers always receive a
                // single Throwable.
                val throwable = Throwable("onLoadingImageFailed", failReason?.cause)
                callback?.onFailure(throwable)
            }

            override fun onLoadingComplete(s: String?, view: View?, bitmap: Bitmap?) {
                callback?.onSuccess()
            }

            override fun onLoadingCancelled(s: String?, view: View?) {
                // A cancelled load is reported as a failure as well, with no cause attached.
                val throwable = Throwable("onLoadingImageCancelled", null)
                callback?.onFailure(throwable)
            }
        }, null)
    }

    /**
     * Nothing is held here that needs releasing.
     */
    override fun destroy() {
    }
}
