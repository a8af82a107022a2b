/*
 * Lists the member's units, lets one be checked, filters them by name and joins the chosen unit.
 * afterViewInit starts a refresh; onRefresh sets page to 1 and loadUnits fetches memberUnit,
 * replacing the adapter list on page 1 and keeping the loaded list in units. Selection lives in
 * three places that must agree: selectedUnit, selectedIndex in the shown list, and each Unit's
 * check flag; onItemClick and updateSelection keep them in step. Confirming calls memberUnitJoin,
 * then stores the unit name, posts the Unit on EventBus and closes the screen.
 */
package com.drabetro.cloud.cjy.task.learn

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.cj.yun.sheke.R
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.cjy.view.OneLineListener
import com.drabetro.cloud.views.LoadingView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.cmstopcloud.librarys.utils.ToastUtils
import com.cmstopcloud.librarys.views.refresh.RefreshAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.task_select_unit_activity.*

class SelectUnitActivity : BaseActivity(), OnRefreshLoadMoreListener,
    RefreshAdapter.OnItemClickListener, OneLineListener {
    private var adapter: UnitAdapter? = null
    // Unfiltered loaded list; search filters from it and onReset shows it again.
    private var units: List<Unit> = ArrayList()
    private var selectedUnit: Unit? = null
    private var page = 1
    // Position in the list currently shown, -1 when nothing there is checked.
    private var selectedIndex = -1

    override fun initView() {
        titleView.setTitle(R.string.select_unit)
        // Only confirmBtn is registered, so onClick always means confirm.
        confirmBtn.setOnClickListener(this)
        searchView.setCJYSearchViewListener(this)
        // Retrying after a failure goes through autoRefresh and so through onRefresh with page 1.
        loadingView.setFailedClickListener(object : LoadingView.LoadingFailedListener {
            override fun onFailedClick() {
                loadingView.hideLoading()
                smartRefreshLayout.autoRefresh()
            }
        })
        smartRefreshLayout.setOnRefreshLoadMoreListener(this)
        adapter = UnitAdapter(this)
        adapter?.setOnItemClickListener(this)
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        recyclerView.setAdapter(adapter)
        // No unit is chosen yet, so the button starts disabled and grey.
        refreshConfirmButton()
    }

    override fun getLayoutId(): Int {
        return R.layout.task_select_unit_activity
    }

    override fun afterViewInit() {
        smartRefreshLayout.autoRefresh()
    }

    override fun initData(savedInstanceState: Bundle?) {}
    override fun onClick(v: View) {
        confirmSelection()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        loadUnits()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadUnits()
    }

    override fun onItemClick(position: Int, view: View) {
        // True when the tapped item was unchecked, so a tap toggles it; a missing item gives
        // false.
        val checkedStatus = adapter?.getItem(position)?.check == false
        adapter?.getItem(position)?.check = checkedStatus
        adapter?.notifyItemChanged(position)
        // only one unit stays checked: clear the previously checked one
        if (selectedIndex != position && selectedIndex >= 0) {
            adapter?.getItem(selectedIndex)?.check = false
            adapter?.notifyItemChanged(selectedIndex)
        }
        // Also clears a previous unit hidden by the filter, which selectedIndex (-1) cannot reach.
        if (selectedUnit !== adapter?.getItem(position)) {
            selectedUnit?.check = false
        }
        // Tapping the checked item again unchecks it and empties the selection, which disables
        // confirm.
        selectedUnit = if (checkedStatus) adapter?.getItem(position) else null
        refreshConfirmButton()
        selectedIndex = position
    }

    override fun onReset() {
        // Restores the full list; updateSelection then finds the checked item's position in it.
        adapter?.setList(units)
        updateSelection()
        smartRefreshLayout.setEnableRefresh(true)
        smartRefreshLayout.setEnableLoadMore(true)
    }

    override fun onValueChanged(value: String) {
        // Before any units are loaded, typing does nothing.
        if (units.isEmpty()) return
        // While a filtered list is shown, refresh and load-more stay off until onReset.
        smartRefreshLayout.setEnableRefresh(false)
        smartRefreshLayout.setEnableLoadMore(false)
        val dataList = ArrayList<Unit>()
        for (unit in units) {
            // Case-sensitive substring match, and units without a name never match: "ab" finds
            // "Lab" but not "LAB".
            if (unit.name != null && unit.name!!.contains(value)) {
                dataList.add(unit)
            }
        }
        adapter?.setList(dataList)
        updateSelection()
    }

    // Takes the last checked item in the shown list. If none is checked, the earlier selectedUnit
    // is kept and selectedIndex is -1.
    private fun updateSelection() {
        selectedIndex = -1
        val dataList = adapter?.getList()
        if (dataList.isNullOrEmpty()) return
        for (i in dataList.indices) {
            val unit = dataList[i]
            if (unit.check) {
                selectedUnit = unit
                selectedIndex = i
            }
        }
    }

    private fun refreshConfirmButton() {
        val hasSelected = selectedUnit != null
        confirmBtn.setEnabled(hasSelected)
        val textColor = if (hasSelected) Color.WHITE else ContextCompat.getColor(this, com.zt.player.R.color.color_999999)
        val bgColor = if (hasSelected) ContextCompat.getColor(this, R.color.color_CE3D2C)
        else ContextCompat.getColor(this, R.color.color_eeeeee)
        val radius = resources.getDimension(com.zt.player.R.dimen.DIMEN_15DP)
        confirmBtn.setBackground(
            ShapeUtils.createRectangleGradientDrawable(
                radius,
                bgColor
            )
        )
        confirmBtn.setTextColor(textColor)
    }

    private fun finishLoading() {
        loadingView.hideLoading()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
        // Load-more is switched off after every response, success or failure.
        smartRefreshLayout.setEnableLoadMore(false)
    }

    private fun loadUnits() {
        CTMediaCloudRequest.getInstance().memberUnit(
            AccountUtils.getMemberId(this),
            UnitData::class.java,
            object : CmsSubscriber<UnitData?>(this) {
                override fun onSuccess(data: UnitData?) {
                    finishLoading()
                    val unitList = data?.list
                    // An empty page 1 shows the empty view; an empty later page keeps the list
                    // already shown.
                    if (unitList.isNullOrEmpty()) {
                        if (page == 1) {
                            loadingView.showEmpty()
                        }
                        return
                    }
                    if (page == 1) {
                        adapter?.clear()
                    }
                    adapter?.appendToList(unitList)
                    // Search filters over everything loaded, not just the latest page.
                    units = adapter?.getList() ?: ArrayList()
                    updateSelection()
                    // The search box appears only after a non-empty load.
                    searchView.visibility = View.VISIBLE
                }

                override fun onFailure(errorMsg: String?) {
                    finishLoading()
                    // A failure on a later page keeps the current list without a message.
                    if (page == 1) {
                        loadingView.showFailed()
                    }
                }
            })
    }

    private fun confirmSelection() {
        if (selectedUnit == null) return
        CTMediaCloudRequest.getInstance().memberUnitJoin(
            AccountUtils.getMemberId(this),
            selectedUnit?.id,
            String::class.java,
            object : CmsSubscriber<String?>(this) {
                override fun onSuccess(data: String?) {
                    // The same account unit that LearnHelper.fetchAccountUnit reads from
                    // AccountUtils as its cached value.
                    AccountUtils.setAccountUnit(activity, selectedUnit?.name)
                    EventBus.getDefault().post(selectedUnit)
                    finish()
                }

                // On failure the screen stays open and the selection is kept, so the user can
                // retry.
                override fun onFailure(message: String?) {
                    ToastUtils.show(
                        activity,
                        message
                    )
                }
            })
    }
}
