/*
 * Builds two overlay dialogs for the live screen. One is a bottom sheet that renders an HTML
 * description in a web view. The other is a right-side panel of seats; picking a seat closes the
 * panel and passes the seat to the caller. Both dialogs turn off background dimming, size their
 * window from the screen size or dimension resources, and enlarge the tap area of their small
 * close button through the shared touch-delegate helper.
 */
package com.drabetro.cloud.cjy.live

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.cj.yun.sheke.R
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.cjy.live.entity.Seat
import com.drabetro.cloud.cjy.live.view.LiveSeatsView
import com.drabetro.cloud.jssdk.JsSdkBridge
import com.drabetro.cloud.utils.ScreenUtils
import com.drabetro.cloud.webview.CmsWebView
import com.drabetro.cloud.webview.CmsWebViewClient

class LiveDialogHelper {

    companion object {

        /**
         * Does nothing when content is null or empty. The context must be an Activity, because it
         * is cast to one for the JS bridge.
         */
        fun showDescDialog(context: Context, title: String?, content: String?) {
            if (TextUtils.isEmpty(content)) return
            val dialog = Dialog(context, R.style.custom_dialog)
            var params: WindowManager.LayoutParams? = null
            val contentView =
                LayoutInflater.from(context).inflate(R.layout.live_shopping_vertical_des_dialog_view, null)

            val strokeWidth = context.resources.getDimension(com.zt.player.R.dimen.DIMEN_10DP)
            contentView.background = ShapeUtils.createRectangleGradientDrawable(
                floatArrayOf(
                    strokeWidth, strokeWidth, strokeWidth, strokeWidth, 0f, 0f, 0f, 0f
                ), context.resources.getColor(R.color.color_cc000000)
            )

            dialog.setContentView(contentView)
            val titleTV = contentView.findViewById<TextView>(R.id.titleTV)
            titleTV.text = title
            val closeView = contentView.findViewById<View>(R.id.closeView)
            closeView.setOnClickListener { dialog.dismiss() }
            val touchPix =
                context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP)
            expandTouchArea(closeView, touchPix, touchPix, touchPix, touchPix)
            val webView = contentView.findViewById<CmsWebView>(R.id.webView)
            webView.settings.setSupportZoom(false)
            val sdkBridge = JsSdkBridge(context as Activity, webView)
            webView.webViewClient = CmsWebViewClient(context, sdkBridge, null)
            // Loads the HTML string directly, with a null base URL and about:blank as the history
            // URL.
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", "about:blank")
            val window = dialog.window
            window?.setGravity(Gravity.BOTTOM)
            window?.setWindowAnimations(R.style.AnimBottom)
            params = window?.attributes
            params?.width = ScreenUtils.getScreenWidth(context)
            // Because the dialog sits at the bottom, this leaves a 154dp gap at the top. For
            // example, a 2000px screen at density 3 gives 2000 - 462 = 1538px.
            params?.height =
                ScreenUtils.getScreenHeight(context) - context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_154DP)
            window?.attributes = params
            // A dim amount of zero keeps the content behind the dialog fully visible.
            window?.setDimAmount(0f)
            dialog.show()
        }

        /**
         * Returns the shown dialog so the caller can dismiss it later. The list is passed straight
         * to the seats view, and a null function simply skips the callback.
         */
        fun showMoreSeatsDialog(
            context: Context,
            list: List<Seat>?,
            function: ((View, Seat) -> Unit)?
        ): Dialog {
            val dialog = Dialog(context, R.style.custom_dialog)
            var params: WindowManager.LayoutParams? = null
            val contentView = LayoutInflater.from(context)
                .inflate(R.layout.live_shopping_vertical_more_seats_dialog_view, null)
            contentView.setBackgroundColor(context.resources.getColor(R.color.color_cc000000))
            dialog.setContentView(contentView)
            val closeView = contentView.findViewById<View>(R.id.closeView)
            closeView.background = ShapeUtils.createRectangleGradientDrawable(
                context.resources.getDimension(com.zt.player.R.dimen.DIMEN_2DP),
                context.resources.getColor(R.color.color_ffffff)
            )
            closeView.alpha = 0.7f
            closeView.setOnClickListener { dialog.dismiss() }
            val touchPix =
                context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP)
            expandTouchArea(closeView, touchPix, touchPix, touchPix, touchPix)
            val moreSeatsLayout = contentView.findViewById<LiveSeatsView>(R.id.moreSeatsLayout)
            moreSeatsLayout.setSeats(list, true)
            // Dismisses before calling the caller's function, so the panel is closed whatever that
            // function does.
            moreSeatsLayout.setCallBack { v, s ->
                dialog.dismiss()
                function?.invoke(v, s)
            }
            val window = dialog.window
            window?.setGravity(Gravity.END)
            window?.setWindowAnimations(R.style.AnimRight)
            params = window?.attributes
            // Fixed 227dp width and full screen height, anchored to the end edge with a right-side
            // animation.
            params?.width =
                context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_227DP)
            params?.height = ScreenUtils.getScreenHeight(context)
            window?.attributes = params
            window?.setDimAmount(0f)
            dialog.show()
            return dialog
        }

        /**
         * The view's parent must be a View. The work is posted to the parent so the hit rect is
         * read after layout. The rect is in parent coordinates and grows by the given pixels on
         * each side; for example, 100,50,140,90 with 30 on each side becomes 70,20,170,120.
         */
        private fun expandTouchArea(delegateView: View, left: Int, top: Int, right: Int, bottom: Int) {
            val parent = delegateView.parent as View
            parent.post {
                val rect = Rect()
                delegateView.getHitRect(rect)
                rect.left -= left
                rect.top -= top
                rect.right += right
                rect.bottom += bottom
                // A parent holds only one touch delegate, so a later call for another child of the
                // same parent replaces this one.
                parent.touchDelegate = TouchDelegate(rect, delegateView)
            }
        }

    }

}
