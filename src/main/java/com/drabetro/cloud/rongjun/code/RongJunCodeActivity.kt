/*
 * Screen that fetches and shows the signed-in member's QR code. afterViewInit starts the request,
 * and the LoadingView's failed state offers a retry that runs the same request again. A successful
 * reply fills the name and number labels and loads the code image. An empty reply switches the
 * loading view to its empty state, and a failure switches it to its failed state.
 */
package com.drabetro.cloud.rongjun.code

import android.os.Bundle
import android.view.View

import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.views.LoadingView
import com.drabetro.cloud.views.TitleView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.wondertek.cj_yun.R
import kotlinx.android.synthetic.main.rongjun_code_activity.*

class RongJunCodeActivity : BaseActivity() {
    override fun initView() {
        findViewById<TitleView>(R.id.titleView).setTitle(com.cj.yun.sheke.R.string.rongjun_code)
        // The retry handler calls the same loader, so each retry shows the spinner and sends a new
        // request.
        findViewById<LoadingView>(R.id.loadingView).setFailedClickListener { loadQrCode() }
    }

    // Requests the code for the member id from AccountUtils, and every reply path moves the
    // loading view out of its loading state.
    private fun loadQrCode() {
        findViewById<LoadingView>(R.id.loadingView).showLoading()
        val instance = CTMediaCloudRequest.getInstance()
        instance.requestRongJunQRCode(AccountUtils.getMemberId(this),
                RongJunCodeEntity::class.java,
                object : CmsSubscriber<RongJunCodeEntity?>(this) {
                    override fun onSuccess(entity: RongJunCodeEntity?) {
                        loadingView.hideLoading()
                        // The loading view is hidden first, so a null entity leaves only the empty
                        // state showing.
                        if (entity == null) {
                            loadingView.showEmpty()
                            return
                        }
                        // Each label is built as resource prefix, two spaces, then the value. For
                        // example, a prefix of "Name:" and a name of "Li" give "Name:  Li".
                        nameView.text = getString(com.cj.yun.sheke.R.string.name_colon) +
                                "  " + entity.name
                        numView.text = getString(com.cj.yun.sheke.R.string.num_colon) +
                                "  " + entity.number
                        // While the image loads, or if it fails, the default_square_thumb drawable
                        // is shown in its place.
                        imageLoader.displayImage(
                                entity.url,
                                codeIV,
                                ImageOptionsUtils.getOptions(com.cj.yun.sheke.R.drawable.default_square_thumb)
                        )
                    }

                    override fun onFailure(error: String?) {
                        loadingView.showFailed()
                    }
                })
    }

    override fun initData(savedInstanceState: Bundle?) {}
    // Loading starts here, after initView has already wired the retry listener.
    override fun afterViewInit() {
        loadQrCode()
    }

    override fun getLayoutId(): Int {
        return com.cj.yun.sheke.R.layout.rongjun_code_activity
    }

    override fun onClick(v: View) {}
}
