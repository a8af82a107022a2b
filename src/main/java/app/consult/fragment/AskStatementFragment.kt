/*
 * Shows a notice fetched from the server as HTML, and only after that enables the next step button
 * that opens AskQuestionActivity. initView gives the button white bold text on #ECECEC and
 * disables it. afterViewInit starts the settings request, and its success callback adds an
 * ArticleWebView to statementView and recolours the button to #EB5A5A. The request handle is kept
 * so the request can be cancelled when the view or the fragment is destroyed.
 */
package app.consult.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.drabetro.cloud.askpoliticsaccount.activities.AskQuestionActivity
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.broken.entities.NewsBrokeSettingItem
import com.drabetro.cloud.consult.entity.ConsultDepartmentEntity
import com.drabetro.cloud.listener.LoginType
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.views.ArticleWebView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.OpenCmsClient
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.cmstopcloud.librarys.utils.AnimationUtil
import com.zt.player.R

class AskStatementFragment : BaseFragment() {
    private var department: ConsultDepartmentEntity? = null
    /**
     * Handle returned by requestConsultSettingData. It is cancelled in both onDestroyView and
     * onDestroy.
     */
    private var requestHandle: OpenCmsClient? = null

    override fun getLayoutId(): Int {
        return com.cj.yun.sheke.R.layout.ask_statement_fragment
    }

    override fun afterViewInit() {
        requestHandle =
            CTMediaCloudRequest.getInstance().requestConsultSettingData(NewsBrokeSettingItem::class.java, object : CmsSubscriber<NewsBrokeSettingItem>(
                currentActivity
            ) {
                override fun onSuccess(data: NewsBrokeSettingItem) {
                    // A new web view is created each time data arrives. It fills statementView
                    // with a DIMEN_2DP margin on every side.
                    val webView = ArticleWebView(getActivity())
                    val params = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                    )
                    val margin =
                        resources.getDimensionPixelSize(R.dimen.DIMEN_2DP)
                    params.setMargins(margin, margin, margin, margin)
                    webView.setLayoutParams(params)
                    // Concatenation with an empty string turns notice into a String before it is
                    // loaded as text/html in UTF-8.
                    webView.loadContent(null, "" + data.notice, "text/html", "UTF-8", null)
                    requireView().findViewById<RelativeLayout>(com.wondertek.cj_yun.R.id.statementView).addView(webView)
                    val tv = requireView().findViewById<TextView>(com.wondertek.cj_yun.R.id.nextstep)
                    tv.setEnabled(true)
                    val background: Drawable = tv.getBackground()
                    // The background must be a GradientDrawable for this cast to succeed. Its fill
                    // colour is changed in place.
                    ShapeUtils.setColor(background as GradientDrawable, Color.parseColor("#EB5A5A"))
                }

                // On failure nothing changes, so the button stays disabled and grey.
                override fun onFailure(error: String?) {
                }
            })
    }


    override fun initData(bundle: Bundle?) {
        // Only a ConsultDepartmentEntity is kept. A missing or differently typed entity argument
        // leaves department null, and that null is then put into the intent.
        val serializable = arguments?.getSerializable("entity")
        if (serializable is ConsultDepartmentEntity) {
            department = serializable
        }
    }

    override fun initView(view: View?) {
        val tv = requireView().findViewById<TextView>(com.wondertek.cj_yun.R.id.nextstep)
        tv.setOnClickListener(this)
        tv.setTextColor(Color.WHITE)
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        tv.setEnabled(false)
        val background: Drawable = tv.getBackground()
        ShapeUtils.setColor(background as GradientDrawable, Color.parseColor("#ECECEC"))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.cj.yun.sheke.R.id.nextstep -> {
                // A logged-out user is sent to login and the click ends there, so the button must
                // be pressed again after login.
                if (!AccountUtils.isLogin(currentActivity)) {
                    ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN)
                    return
                }

                val intent: Intent = Intent(getActivity(), AskQuestionActivity::class.java)
                // Sends the department under the key name entity, the same key name
                // AskQuestionFragment reads.
                intent.putExtra("entity", department)
                startActivity(intent)
                AnimationUtil.setActivityAnimation(getActivity(), 0)
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        cancelApiRequest(requestHandle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cancelApiRequest(requestHandle)
    }
}
