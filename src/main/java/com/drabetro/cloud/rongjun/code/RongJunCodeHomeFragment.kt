/*
 * Home screen with tiles for viewing one's own code, scanning a code and, when the server supplies
 * it, a third content tile. afterViewInit runs two requests: one for the settings, which also
 * decides whether the third tile exists, and one for the member's status, which is sent only if
 * the user is logged in. Tile clicks are ignored until the settings have arrived. The view-code
 * tile then routes by the stored state value. A login event and each resume reload the status, so
 * the routing reflects any change made elsewhere.
 */
package com.drabetro.cloud.rongjun.code

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.GridView

import androidx.annotation.Keep

import com.drabetro.cloud.activities.FiveScannerActivity
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.entities.LoginAccountEntity
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.listener.LoginType
import com.drabetro.cloud.rongjun.code.entity.RongJunCommonEntity
import com.drabetro.cloud.rongjun.code.entity.RongJunSettingEntity
import com.drabetro.cloud.views.LoadingView
import com.drabetro.cloud.views.RoundImageView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.cmstopcloud.librarys.utils.DialogUtils
import com.zt.player.R
import de.greenrobot.event.EventBus

class RongJunCodeHomeFragment : BaseFragment(), AdapterView.OnItemClickListener {
    private val adapter = CodeAdapter()
    /**
     * This is the article the third tile opens. It is non-null only after a settings reply that
     * carried content.
     */
    private var contentItem: NewItem? = null
    private var setting: RongJunSettingEntity? = null
    private var statusLoaded = false
    /**
     * This defaults to -1, which onCodeClick treats the same as a missing or null status, and so
     * opens certification.
     */
    private var state = -1
    private var reason: String? = null

    /**
     * The list always starts with two tiles, in this order: position 0 opens the code flow and
     * position 1 opens the scanner. onItemClick relies on this order.
     */
    override fun initView(view: View) {
        requireView().findViewById<LoadingView>(com.wondertek.cj_yun.R.id.loadingView).setFailedClickListener {
            afterViewInit()
        }
        requireView().findViewById<GridView>(com.wondertek.cj_yun.R.id.gridView).adapter = adapter
        requireView().findViewById<GridView>(com.wondertek.cj_yun.R.id.gridView).onItemClickListener = this
        val list = ArrayList<NewItem>()
        var item = NewItem()
        item.title = getString(com.cj.yun.sheke.R.string.see_code)
        item.drawableId = com.cj.yun.sheke.R.drawable.rongjun_see_code_pic
        list.add(item)
        item = NewItem()
        item.title = getString(com.cj.yun.sheke.R.string.scan_code)
        item.drawableId = com.cj.yun.sheke.R.drawable.rongjun_scan_pic
        list.add(item)
        adapter.setList(currentActivity, list)
    }

    private fun openScanner() {
        val intent = Intent(context, FiveScannerActivity::class.java)
        // The scanner is opened with scanning from a picture enabled, and with the frame placed
        // 180dp from the top and sized 200dp by 200dp.
        intent.putExtra("is_enable_scan_from_pic", true)
        intent.putExtra("scan_frame_top_padding",
                resources.getDimensionPixelSize(R.dimen.DIMEN_180DP))
        intent.putExtra("scan_frame_width",
                resources.getDimensionPixelSize(R.dimen.DIMEN_200DP))
        intent.putExtra("scan_frame_height",
                resources.getDimensionPixelSize(R.dimen.DIMEN_200DP))
        startActivity(intent)
    }

    private fun openCertification() {
        val intent = Intent(currentActivity, RongJunCertificationActivity::class.java)
        // The settings entity is passed along as an extra, and it can still be null if no settings
        // reply has arrived.
        intent.putExtra("setting", setting)
        startActivity(intent)
    }

    /**
     * This is called by EventBus through the method name registered in initData. Keep retains the
     * method, so the name-based lookup still finds it. The status is reloaded only on a successful
     * login, but the avatar is refreshed for every event.
     */
    @Keep
    fun afterLogin(entity: LoginAccountEntity) {
        if (entity.isSuccess) {
            loadCommonStatus()
        }
        imageLoader.displayImage(AccountUtils.getAccountThumb(currentActivity),
                requireView().findViewById<RoundImageView>(com.wondertek.cj_yun.R.id.avatarView),
                ImageOptionsUtils.getOptions(com.cj.yun.sheke.R.drawable.rongjun_person))
    }

    /**
     * This also serves as the retry handler. It reruns both requests, and the hadContent check in
     * loadSetting stops a second third tile from being added.
     */
    override fun afterViewInit() {
        requireView().findViewById<LoadingView>(com.wondertek.cj_yun.R.id.loadingView).showLoading()
        loadSetting()
        loadCommonStatus()
    }

    /**
     * If the user is not logged in, nothing is sent, statusLoaded stays false, and taps on the
     * code tile do nothing. Only failure touches the loading view here, because hiding the spinner
     * is left to the settings request.
     */
    private fun loadCommonStatus() {
        if (AccountUtils.isLogin(currentActivity)) {
            CTMediaCloudRequest.getInstance()
                    .requestRongJunCommon(AccountUtils.getMemberId(currentActivity),
                            RongJunCommonEntity::class.java,
                            object : CmsSubscriber<RongJunCommonEntity>(currentActivity) {
                                override fun onSuccess(entity: RongJunCommonEntity?) {
                                    statusLoaded = true
                                    // A null entity, or one with no state, is stored as -1, which
                                    // onCodeClick treats as not yet certified.
                                    state = entity?.state ?: -1
                                    reason = entity?.reason
                                }

                                override fun onFailure(error: String?) {
                                    requireView().findViewById<LoadingView>(com.wondertek.cj_yun.R.id.loadingView).showFailed()
                                }
                            })
        }
    }

    private fun loadSetting() {
        CTMediaCloudRequest.getInstance()
                .requestRongJunSetting(RongJunSettingEntity::class.java,
                        object : CmsSubscriber<RongJunSettingEntity?>(currentActivity) {
                            override fun onSuccess(entity: RongJunSettingEntity?) {
                                requireView().findViewById<LoadingView>(com.wondertek.cj_yun.R.id.loadingView).hideLoading()
                                // The third tile is appended only on the first reply that carries
                                // content. For example, a retry that gets content again finds
                                // hadContent true and adds nothing.
                                val hadContent = contentItem != null
                                contentItem = entity?.content
                                setting = entity
                                if (contentItem == null || hadContent) {
                                    return
                                }
                                val item = NewItem()
                                item.title = getString(com.cj.yun.sheke.R.string.business)
                                item.drawableId = com.cj.yun.sheke.R.drawable.rongjun_business_pic
                                adapter.appendToList(item)
                            }

                            override fun onFailure(error: String?) {
                                requireView().findViewById<LoadingView>(com.wondertek.cj_yun.R.id.loadingView).showFailed()
                            }
                        })
    }

    /**
     * Users who are not logged in are sent to log in. If their status has not arrived yet, the tap
     * is dropped without feedback.
     */
    private fun onCodeClick() {
        if (!AccountUtils.isLogin(currentActivity)) {
            ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN)
            return
        }
        if (!statusLoaded) {
            return
        }
        // State -1 opens certification. State 0 shows a pending_review dialog with a single
        // button. State 1 opens the code screen. State 2 shows the stored reason in a dialog whose
        // positive button reopens certification. Any other value does nothing.
        when (state) {
            -1 -> openCertification()
            0 -> {
                DialogHelper.showReasonDialog(currentActivity, resources.getString(com.cj.yun.sheke.R.string.pending_review), null, resources.getString(com.cj.yun.sheke.R.string.knowed), null, null)
            }
            1 -> {
                startActivity(Intent(currentActivity, RongJunCodeActivity::class.java))
            }
            2 -> {
                DialogHelper.showReasonDialog(currentActivity, resources.getString(com.cj.yun.sheke.R.string.refuse_reason), reason, resources.getString(com.cj.yun.sheke.R.string.knowed), resources.getString(com.cj.yun.sheke.R.string.to_apply), object : DialogUtils.OnAlertDialogListener {
                    override fun onNegativeClick(dialog: Dialog?, tv: View?) {
                    }

                    override fun onPositiveClick(dialog: Dialog?, tv: View?) {
                        openCertification()
                    }
                })
            }
        }
    }

    private fun openNewsDetail() {
        ActivityUtils.startNewsDetailActivity(currentActivity, contentItem)
    }

    /**
     * The registration names afterLogin and its event type, which ties the event to that method's
     * name.
     */
    override fun initData(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering on destroy matches the registration in initData, so the bus does not keep
        // calling a destroyed fragment.
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int {
        return com.cj.yun.sheke.R.layout.rongjun_code_home_fragment
    }

    override fun onClick(v: View) {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Every tile is ignored until settings load. That includes position 2, which exists only
        // when contentItem was set.
        if (setting == null) {
            return
        }
        when (position) {
            0 -> {
                onCodeClick()
            }
            1 -> {
                openScanner()
            }
            2 -> {
                openNewsDetail()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        onTabResumeFragment()
    }

    /**
     * Each time the tab comes back into view, a logged-in user's status is fetched again. This
     * runs from onResume as well, so a status changed on another screen is seen before the next
     * tap.
     */
    override fun onTabResumeFragment() {
        super.onTabResumeFragment()
        if (AccountUtils.isLogin(currentActivity)) {
            loadCommonStatus()
        }
    }
}
