/*
 * Shows the applets screen as one vertical list. Recommended and hot applets each sit in a
 * five-column grid inside a header view, followed by a title header and a paged list of all
 * applets. Data loads through a strict chain of fetchAllApplets calls started in afterViewInit,
 * and SmartRefreshLayout's load-more fetches the later pages. page, hasNextPage and applets are
 * shared between loadApplets and onLoadMore. initView must run before the chain, since it inflates
 * titleLayout and, through initAdapters, creates every adapter and header layout the chain
 * touches.
 */
package com.drabetro.cloud.applets

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cj.yun.sheke.R
import com.drabetro.cloud.activities.LinkActivity
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.entities.NewItem
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.cmstopcloud.librarys.utils.BgTool
import com.cmstopcloud.librarys.utils.ToastUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import kotlinx.android.synthetic.main.fragment_applets.*

class AppletsFragment : BaseFragment(), OnRefreshLoadMoreListener {
    // The outer list adapter. Every section of the screen reaches the user either as one of its
    // header views or as one of its rows.
    private lateinit var appletsAdapter: AppletListAdapter
    // recommendAdapter and hotAdapter are separate instances of one class, each shown in its own
    // grid inside its header layout.
    private lateinit var recommendAdapter: AppletCircleAdapter
    private lateinit var hotAdapter: AppletCircleAdapter
    // These three layouts are inflated with no parent and appear on screen only once the chain
    // passes them to addHeaderView.
    private lateinit var recommendLayout: View
    private lateinit var hotLayout: View
    private lateinit var titleLayout: View
    // Only a response sets hasNextPage. Only onLoadMore advances page, which starts at 1.
    private var hasNextPage = false
    private val applets = ArrayList<NewItem>()
    // 1-based page of the full list. onFailure moves it back one step, but never below 1.
    private var page = 1
    // Page size for the full list only. The hot and recommend requests pass their own sizes, 10
    // and 5.
    private val pageSize = 20


    override fun getLayoutId(): Int {
        return R.layout.fragment_applets
    }

    // Starts the chain recommend → hot → full list. Each step starts the next one whether it
    // succeeds or fails, so one failed section never blocks the rest. The chain also fixes the
    // order in which recommendLayout, hotLayout and titleLayout reach appletsAdapter.addHeaderView.
    override fun afterViewInit() {

        loadRecommendApplets()
    }

    // Requests page `page` of the full list with four empty string arguments, where the hot and
    // recommend requests put "1" in one slot. Success either replaces or appends rows, depending
    // on the page.
    private fun loadApplets() {
        CTMediaCloudRequest.getInstance().fetchAllApplets(
            "", "", "", "", page,
            pageSize, AppletsEntity::class.java,
            object :
                CmsSubscriber<AppletsEntity>(currentActivity) {
                override fun onSuccess(appletsEntity: AppletsEntity?) {
                    // applets holds only the latest response. It is cleared every time, so pages
                    // after the first pass just that page's items to addData.
                    applets.clear()
                    // A null entity, a null list and an empty list all become a single
                    // APPLETS_NO_DATA item. AppletListAdapter binds nothing into that row.
                    if (appletsEntity == null || appletsEntity.list == null) {
                        val item = NewItem()
                        item.setItemType(NewItem.APPLETS_NO_DATA)
                        applets.add(item)
                    } else {
                        if (appletsEntity.list.size > 0) {
                            applets.addAll(appletsEntity.list)
                        } else {
                            val item = NewItem()
                            item.setItemType(NewItem.APPLETS_NO_DATA)
                            applets.add(item)
                        }
                    }
                    // A null entity counts as having no next page, so the next onLoadMore stops
                    // paging.
                    hasNextPage = appletsEntity?.isNextpage ?: false
                    // titleLayout reaches addHeaderView only on page 1, after the recommend and hot layouts
                    // from the earlier steps.
                    if (page == 1) {
                        // Page 1 replaces the row data through setList. For example, page 2 with
                        // 20 items passes those 20 to addData after the first 20 rows.
                        appletsAdapter.addHeaderView(titleLayout)
                        appletsAdapter.setList(applets)
                    } else {
                        appletsAdapter.addData(applets)
                    }
                    // Ends both the refresh and the load-more animations, whichever of them
                    // started this request.
                    stopRefreshing()
                }

                override fun onFailure(error: String?) {
                    ToastUtils.show(currentActivity, error)
                    // Rolls back the increment made in onLoadMore so the next load-more retries
                    // the same page. For example, if page 3 fails, page returns to 2 and the next
                    // attempt asks for 3 again.
                    if (page > 1) page--
                    stopRefreshing()
                }
            })
    }

    // Fetches up to 10 hot applets, page 1, with "1" in the first argument. This is the middle
    // step of the chain.
    private fun loadHotApplets() {
        CTMediaCloudRequest.getInstance().fetchAllApplets("1", "", "", "", 1,
            10, AppletsEntity::class.java,
            object :
                CmsSubscriber<AppletsEntity>(currentActivity) {
                override fun onSuccess(appletsEntity: AppletsEntity?) {
                    if (appletsEntity == null || appletsEntity.list == null) {
                        // The empty view goes into the hot grid itself, so the hot header still
                        // appears with a no-data body.
                        hotAdapter.setEmptyView(R.layout.applet_no_data)
                    } else {
                        if (appletsEntity.list.size > 0) {
                            hotAdapter.setList(appletsEntity.list)
                        } else {
                            hotAdapter.setEmptyView(R.layout.applet_no_data)
                        }
                    }
                    // hotLayout reaches addHeaderView only on success; on failure the section is left out and
                    // the list still loads.
                    appletsAdapter.addHeaderView(hotLayout)
                    loadApplets()
                }

                // Failure shows no toast here. The chain just moves on to the full list.
                override fun onFailure(error: String?) {
                    loadApplets()
                }
            })
    }

    // Fetches up to 5 recommended applets, with "1" in the second argument. Five items fill
    // exactly one row of the five-column grid.
    private fun loadRecommendApplets() {
        CTMediaCloudRequest.getInstance().fetchAllApplets("", "1", "", "", 1,
            5, AppletsEntity::class.java,
            object :
                CmsSubscriber<AppletsEntity>(currentActivity) {
                override fun onSuccess(appletsEntity: AppletsEntity?) {
                    if (appletsEntity == null || appletsEntity.list == null) {
                        recommendAdapter.setEmptyView(R.layout.applet_no_data)
                    } else {
                        if (appletsEntity.list.size > 0) {
                            recommendAdapter.setList(appletsEntity.list)
                        } else {
                            recommendAdapter.setEmptyView(R.layout.applet_no_data)
                        }
                    }
                    // recommendLayout reaches addHeaderView only on success, so it is left out after a
                    // failure.
                    appletsAdapter.addHeaderView(recommendLayout)
                    loadHotApplets()
                }

                override fun onFailure(error: String?) {
                    loadHotApplets()
                }
            })
    }

    // Creates all three adapters and the recommend and hot header layouts, and wires their clicks.
    // It must run before any chain callback, because those callbacks use these lateinit fields.
    private fun initAdapters() {
        appletsAdapter = AppletListAdapter()
        rv_applets_layout.layoutManager = LinearLayoutManager(context)
        rv_applets_layout.adapter = appletsAdapter
        // Any child view with id txt_see_more that a list row binds opens the full applet listing.
        // The position is ignored.
        appletsAdapter.addChildClickViewIds(R.id.txt_see_more)
        appletsAdapter.setOnItemChildClickListener { adapter, view, position ->
            currentActivity?.let {
                it.startActivity(Intent(currentActivity, AllAppletsAty::class.java))
            }
        }
        appletsAdapter.setOnItemClickListener { adapter, view, position ->
            val newItem: NewItem = (adapter as AppletListAdapter).data[position]
            val intent =
                Intent(currentActivity, LinkActivity::class.java).apply {
                    putExtra("appletId", newItem.id);
                    putExtra("applet", true)
                }
            currentActivity.startActivity(intent)
        }
        recommendAdapter = AppletCircleAdapter()
        recommendLayout = View.inflate(currentActivity, R.layout.applets_recommend_layout, null)
        val rvRecommend =
            recommendLayout.findViewById<RecyclerView>(R.id.rv_applets_recommend)
        recommendLayout.findViewById<View>(R.id.line_recommend)
            ?.setBackgroundColor(ContextCompat.getColor(currentActivity, R.color.color_c2402B))
        val seeMoreRight = recommendLayout.findViewById<TextView>(R.id.see_more_right)
        BgTool.setTextColorAndIcon(currentActivity, seeMoreRight, R.string.text_icon_scroll_right)
        // The recommend header's own see-more link opens the same full listing as the title
        // header's link.
        recommendLayout.findViewById<TextView>(R.id.txt_see_more)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                currentActivity?.let {
                    it.startActivity(Intent(currentActivity, AllAppletsAty::class.java))
                }
            }
        })
        // Five columns, so the 5-item recommend request fits one row, and the 10 hot items fill
        // two rows.
        rvRecommend.layoutManager = GridLayoutManager(context, 5)
        rvRecommend.adapter = recommendAdapter
        recommendAdapter.setOnItemClickListener { adapter, view, position ->
            val newItem: NewItem = (adapter as AppletCircleAdapter).data[position]
            val intent =
                Intent(currentActivity, LinkActivity::class.java).apply {
                    putExtra("appletId", newItem.id);
                    putExtra("applet", true)
                }
            currentActivity.startActivity(intent)
        }
        // Mirrors the recommend section, but sets no see-more click handler here.
        hotAdapter = AppletCircleAdapter()
        hotLayout = View.inflate(currentActivity, R.layout.applets_hot_layout, null)
        val rvHot =
            hotLayout.findViewById<RecyclerView>(R.id.rv_applets_hot)
        hotLayout.findViewById<View>(R.id.line_hot)
            ?.setBackgroundColor(ContextCompat.getColor(currentActivity, R.color.color_c2402B))
        rvHot.layoutManager = GridLayoutManager(context, 5)
        rvHot.adapter = hotAdapter
        hotAdapter.setOnItemClickListener { adapter, view, position ->
            val newItem: NewItem = (adapter as AppletCircleAdapter).data[position]
            val intent =
                Intent(currentActivity, LinkActivity::class.java).apply {
                    putExtra("appletId", newItem.id);
                    putExtra("applet", true)
                }
            currentActivity.startActivity(intent)
        }
    }

    // Left empty. Loading starts from afterViewInit instead.
    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun onClick(v: View) {

    }

    // Every call uses ?., so a response that arrives after the view is gone does nothing here.
    private fun stopRefreshing() {
        smart_refresh_layout?.apply {
            smart_refresh_layout?.finishRefresh()
            smart_refresh_layout?.finishLoadMore()
        }
    }

    // While hasNextPage is set, advances page and fetches it. Otherwise it calls setNoMoreData(true) and stops
    // refreshing without a request.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // hasNextPage starts false, so a load-more before the first list response ends at once
        // with no more data.
        if (hasNextPage) {
            page++
            loadApplets()
        } else {
            // Nothing in this class calls setNoMoreData(false) again, and pull-to-refresh is
            // disabled, so the footer stays in its no-more-data state.
            smart_refresh_layout?.setNoMoreData(true)
            stopRefreshing()
        }
    }

    override fun initView(view: View) {
        // Header and footer are installed before the listener and the enable flags are set.
        val header = ClassicsHeader(currentActivity)
        smart_refresh_layout?.setRefreshHeader(header)
        val footer: ClassicsFooter = ClassicsFooter(currentActivity)
        smart_refresh_layout?.setRefreshFooter(footer)
        // The fragment itself goes to setOnRefreshLoadMoreListener; its onLoadMore and onRefresh are below.
        smart_refresh_layout?.setOnRefreshLoadMoreListener(this)
        // Pull-to-refresh is switched off, so the empty onRefresh is not reached by the gesture.
        // Only load-more drives requests.
        smart_refresh_layout?.setEnableRefresh(false)
        smart_refresh_layout?.setEnableLoadMore(true)
        // titleLayout must exist before the first page-1 success passes it to addHeaderView.
        titleLayout = View.inflate(currentActivity, R.layout.applets_title_layout, null)
        titleLayout.findViewById<View>(R.id.line)
            ?.setBackgroundColor(ContextCompat.getColor(currentActivity, R.color.color_c2402B))
        val seeMoreRight = titleLayout.findViewById<TextView>(R.id.see_more_right)
        BgTool.setTextColorAndIcon(currentActivity, seeMoreRight, R.string.text_icon_scroll_right)
        titleLayout.findViewById<TextView>(R.id.txt_see_more)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                currentActivity?.let {
                    it.startActivity(Intent(currentActivity, AllAppletsAty::class.java))
                }
            }
        })
        // Runs last, after titleLayout exists, so every field the chain uses is ready before
        // afterViewInit.
        initAdapters()
    }

    // Does no cleanup of its own. Late request callbacks still reach stopRefreshing, whose
    // null-checked calls then do nothing.
    override fun onDestroyView() {
        super.onDestroyView()

    }

    // Left empty, because refresh is disabled in initView.
    override fun onRefresh(refreshLayout: RefreshLayout) {

    }
}
