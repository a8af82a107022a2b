/*
 * Shows a paged list of the member's applications for one activity and handles the actions on each
 * row. Pull-to-refresh, load-more, the first load and the retry on the failed view all go through
 * loadList. They share pageIndex: 1 means the response replaces the list, and each non-empty page
 * is appended and moves the index on. Rows can open the activity link, show a refusal reason,
 * preview a QR code, or ask for a code password that ExchangeCodeDialogListener verifies. After a
 * preview returns or a verification succeeds, refreshItemStatus reloads just that row; loadList
 * relies on memberId, which initData sets.
 */
package com.drabetro.cloud.cjy.activityapply

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.cj.yun.sheke.R
import com.drabetro.cloud.activities.LinkActivity
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.interact.DetailPicPreviewActivity
import com.drabetro.cloud.rongjun.code.DialogHelper
import com.drabetro.cloud.views.LoadingView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.drabetro.ctmediacloud.base.ResultEntity
import com.cmstopcloud.librarys.utils.DialogUtils
import com.cmstopcloud.librarys.utils.ToastUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_apply_fragment.*
import java.util.ArrayList

class ActivityApplyFragment() : BaseFragment(), OnRefreshLoadMoreListener, ActivityApplyAdapter.ItemActionListener {
    /**
     * The id is kept in the arguments bundle under "isaudit" so that a fragment rebuilt through
     * the no-argument constructor still has it; activityId reads it back from there on each
     * access.
     */
    constructor(activityId: Int) : this() { arguments = Bundle().apply { putInt("isaudit", activityId) } }
    private val activityId: Int get() = requireArguments().getInt("isaudit")
    private lateinit var adapter: ActivityApplyAdapter
    private lateinit var memberId: String
    /**
     * This is the next page to request. When it is 1, the response replaces the list instead of
     * being appended to it.
     */
    private var pageIndex = 1

    // item whose status is reloaded when the fragment resumes after its code was previewed
    private var pendingPosition = -1

    /**
     * Every response path calls this so that neither the loading view nor the refresh or load-more
     * spinners stay on screen.
     */
    private fun hideRefreshState() {
        loadingView.hideLoading()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
    }

    /**
     * Suppose a refresh sets pageIndex to 1 and 10 items come back: the list is cleared, the 10
     * items are added and pageIndex becomes 2. An empty or null page also marks no more data, and
     * only on page 1 does it clear the list and show the empty view.
     */
    private fun loadList() {
        CTMediaCloudRequest.getInstance().requestActivityApply(memberId, activityId, pageIndex, ActivityApplyData::class.java, object : CmsSubscriber<ActivityApplyData>(currentActivity) {
            override fun onSuccess(data: ActivityApplyData?) {
                hideRefreshState()
                if (data?.data == null || data.data.isEmpty()) {
                    if (pageIndex == 1) {
                        adapter.clear()
                        loadingView.showEmpty()
                    }
                    smartRefreshLayout.setNoMoreData(true)
                } else {
                    if (pageIndex == 1) {
                        adapter.clear()
                    }
                    adapter.appendToList(data.data)
                    pageIndex++
                }
            }

            override fun onFailure(msg: String?) {
                hideRefreshState()
                // A failed request leaves the rows already shown in place. The failed view appears
                // only when the list is empty.
                if (adapter.getItemCount() == 0)
                    loadingView.showFailed()
            }
        })
    }

    /**
     * Fetches the current state of one item and puts it back at the same position, redrawing only
     * that row. pendingPosition is cleared before the request, so a later onResume does not fetch
     * it again. With no account the method returns early and pendingPosition stays set. A failed
     * request leaves the row unchanged.
     */
    private fun refreshItemStatus(position: Int){
        val accountEntity = AccountUtils.getAccountEntity(context) ?: return
        val item = adapter.getItem(position) as ActivityApplyItem
        pendingPosition = -1
        CTMediaCloudRequest.getInstance().activityStatusRefresh(item.id.toInt(), accountEntity.memberid.toInt(), ActivityApplyItem::class.java, object : CmsSubscriber<ActivityApplyItem>(currentActivity) {
            override fun onSuccess(respItem: ActivityApplyItem?) {
                // The response is written at the position that was captured when the request was
                // made.
                adapter.getList()[position] = respItem
                adapter.notifyItemChanged(position)
            }

            override fun onFailure(msg: String?) {

            }
        })
    }

    private fun openActivityLink(item: ActivityApplyItem?) {
        val intent = Intent(currentActivity, LinkActivity::class.java)
        intent.putExtra("url", item?.url)
        intent.putExtra("appId", 12)
        intent.putExtra("title", resources.getString(R.string.activity_apply))
        startActivity(intent)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadList()
    }

    fun openItemLink(position: Int) {
        val item = adapter.getItem(position) as ActivityApplyItem
        openActivityLink(item)
    }

    /**
     * A click does something only when isaudit is -1, and then it shows the refusal reason in a
     * dialog. For any other value the click is ignored.
     */
    override fun onItemClick(position: Int) {
        val item = adapter.getItem(position) as ActivityApplyItem
        if (item.isaudit == -1) {
            DialogHelper.showReasonDialog(currentActivity, resources.getString(R.string.refuse_reason), item.reason, resources.getString(R.string.i_know), "", RefuseReasonClickListener())
        }
    }

    override fun afterViewInit() {
        loadingView.showLoading()
        loadList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadList()
    }

    override fun initData(savedInstanceState: Bundle?) {
        memberId = AccountUtils.getMemberId(currentActivity)
    }

    override fun initView(rootView: View) {
        loadingView.setFailedClickListener(object : LoadingView.LoadingFailedListener {
            // A retry starts over at page 1 behind the loading spinner.
            override fun onFailedClick() {
                hideRefreshState()
                loadingView.showLoading()
                pageIndex = 1
                loadList()
            }
        })
        smartRefreshLayout.setEnableAutoLoadMore(true)
        smartRefreshLayout.setOnRefreshLoadMoreListener(this)
        // The adapter is created here, and this fragment is set as its listener so that row
        // actions reach the ItemActionListener methods below.
        adapter = ActivityApplyAdapter(currentActivity)
        recyclerView.layoutManager = LinearLayoutManager(currentActivity)
        recyclerView.adapter = adapter
        adapter.setListener(this)
    }

    override fun onResume() {
        super.onResume()
        // onQrCodeClick sets this value, so coming back from the preview reloads that row's
        // status.
        if (pendingPosition != -1) {
            refreshItemStatus(pendingPosition)
        }
    }

    /**
     * The row is marked for a reload on resume, and the code image is then opened as a one-item
     * photo list starting at index 0.
     */
    override fun onQrCodeClick(position: Int, codeUrl: String) {
        pendingPosition = position
        val data = ArrayList<String>()
        data.add(codeUrl)
        val intent = Intent(context, DetailPicPreviewActivity::class.java)
        intent.putStringArrayListExtra("photoList", data)
        intent.putExtra("index", 0)
        startActivity(intent)
    }

    override fun onSubmitClick(position: Int) {
        val item = adapter.getItem(position) as ActivityApplyItem
        // An expired code or a code_status of 1 is turned away with a toast before the password
        // dialog is shown.
        if (item.is_code_expire) {
            ToastUtils.show(context, R.string.activity_overdue)
            return
        }
        if (item.code_status == 1) {
            ToastUtils.show(context, R.string.activity_has_verificated)
            return
        }
        DialogUtils.getInstance(context).createEditTextDialog(context, R.string.input_code_pass, ExchangeCodeDialogListener(this, item, position))
    }

    override fun onDetailClick(position: Int) {
        openItemLink(position)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_apply_fragment
    }

    override fun onClick(v: View?) {
    }

    /**
     * Keeps the fragment, the item and the position so that a verification result refreshes the
     * right row. Empty input only shows a toast and leaves the dialog open. A missing account
     * closes the dialog without sending a request.
     */
    class ExchangeCodeDialogListener(private val fragment: ActivityApplyFragment, private val item: ActivityApplyItem, private val position: Int) : DialogUtils.OnEditAlertDialogListener {

        override fun onPositiveClick(dialog: Dialog, password: String?) {
            if (TextUtils.isEmpty(password)) {
                ToastUtils.show(fragment.context, R.string.input_code_pass)
            } else {
                val accountEntity = AccountUtils.getAccountEntity(fragment.context) ?: run {
                    dialog.dismiss()
                    return
                }
                CTMediaCloudRequest.getInstance().activityVerification(item.id.toInt(), accountEntity.memberid.toInt(), item.exchange_info?.exchange_code, password,
                    ResultEntity::class.java, VerificationSubscriber(dialog, fragment.context))
            }
        }

        override fun onNegativeClick(dialog: Dialog?, view: View?) {
        }

        /**
         * This is an inner class so it can read the outer listener's fragment and position. On
         * success it shows a toast, closes the dialog and refreshes the row. On failure it shows
         * the server's message and leaves the dialog open for another attempt.
         */
        inner class VerificationSubscriber(private val dialog: Dialog, context: Context?) : CmsSubscriber<ResultEntity>(context) {
            override fun onSuccess(respItem: ResultEntity?) {
                ToastUtils.show(fragment.context, R.string.verification_success)
                dialog.dismiss()
                fragment.refreshItemStatus(position)
            }

            override fun onFailure(msg: String?) {
                ToastUtils.show(fragment.context, msg)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
