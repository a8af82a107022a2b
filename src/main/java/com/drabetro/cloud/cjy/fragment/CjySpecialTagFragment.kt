/*
 * Shows a special as one scrolling list of tag groups, with a horizontal tab strip that stays in
 * step with the scroll position. loadTagData is the single request path. A full load rebuilds the
 * tabs, the header and the adapter, and resets each tag's page to 1. A partial load fetches the
 * next page of one tag and appends it to that tag's group. A group's footer click starts a partial
 * load from the page stored for that tag. Scrolling moves the selected tab, and tapping a tab
 * scrolls the list to its group.
 */
package com.drabetro.cloud.cjy.fragment

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragments.SpecialPage
import app.special.tag.SpecialTagAdapter
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.cjy.view.HorizontalTabView
import com.drabetro.cloud.entities.SpecialItemListEntity
import com.drabetro.cloud.fragments.CjyNewsSpecialFragment
import com.drabetro.cloud.views.LoadingView
import com.drabetro.cloud.views.SpecialHeaderView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.OpenCmsClient
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.wondertek.cj_yun.R

class CjySpecialTagFragment : CjyNewsSpecialFragment(), SpecialHeaderView.HeaderCallback,
    SpecialPage,
    OnRefreshLoadMoreListener {
    override fun getLayoutId(): Int = com.cj.yun.sheke.R.layout.cjy_six_fragment_special_tag

    private var tagAdapter: SpecialTagAdapter? = null
    /**
     * Holds only the latest request, which onDestroyView cancels.
     */
    private var requestHandle: OpenCmsClient? = null
    /**
     * Maps each tag id to the last page loaded for it, and so decides which page the next footer
     * click asks for.
     */
    private var tagPositionMap = mutableMapOf<String, Int>()

    /**
     * Builds one tab per group, in list order, using the same theme-color fallback as the adapter.
     */
    private fun showTabs(entity: SpecialItemListEntity) {
        val tabItems = arrayListOf<String>()
        entity.list.forEach { item ->
            tabItems.add(item.tag)
        }
        requireView().findViewById<HorizontalTabView>(R.id.tabView)
            .setTabs(tabItems, if (entity.themecolor.isNullOrEmpty()) ActivityUtils.getThemeColor(currentActivity) else Color.parseColor(entity.themecolor))
    }

    private fun loadTagData(isRefresh: Boolean, tagKey: String?, page: Int) {
        // The loading view's flag serves as a lock, so a second load is dropped while one is in
        // flight. When the view is null, the check is not true and the load goes ahead.
        if (view?.findViewById<LoadingView>(R.id.loadingView)?.isLoading() == true) return
        // A full load shows the loading screen. A paged load only raises the flag, so the list
        // stays visible while it loads.
        if (isRefresh) {
            view?.findViewById<LoadingView>(R.id.loadingView)?.showLoading()
        } else {
            view?.findViewById<LoadingView>(R.id.loadingView)?.setIsLoading(true)
        }
        requestHandle = CTMediaCloudRequest.getInstance().requestSpecialListData3(
            newItem?.contentid,
            newItem?.siteid, tagKey, page, SpecialItemListEntity::class.java,
            object : CmsSubscriber<SpecialItemListEntity>(currentActivity) {
                override fun onSuccess(entity: SpecialItemListEntity) {
                    finishRefresh()
                    // A result with no top area and no groups counts as empty. Only a full load
                    // shows the empty state; a paged load just stops, because the loading state
                    // was already cleared.
                    if (entity.toparea == null && (entity.list == null || entity.list.size == 0)) {
                        if (isRefresh) {
                            this@CjySpecialTagFragment.view
                                ?.findViewById<LoadingView>(R.id.loadingView)?.showEmpty()
                        }
                        return
                    }

                    this@CjySpecialTagFragment.view?.findViewById<LoadingView>(R.id.loadingView)?.hideLoading()
                    // A full load rebuilds tabs and list; otherwise the page is appended to its tag
                    if (isRefresh) {
                        showTabs(entity)
                        // After each full load, every tag starts again at page 1.
                        entity.list.forEach { item ->
                            tagPositionMap[item.tagid] = 1
                        }
                        requireView().findViewById<SpecialHeaderView>(R.id.specialHeaderView)
                            .bindSpecialItems(entity, newItem, this@CjySpecialTagFragment)
                        tagAdapter?.setColor(if (entity.themecolor.isNullOrEmpty()) ActivityUtils.getThemeColor(currentActivity) else Color.parseColor(entity.themecolor))
                        tagAdapter?.clearItems()
                        tagAdapter?.addItems(entity.list)
                    } else {
                        // The key falls back to the first returned group's tag id, and then to an
                        // empty string. For example, a footer click on tag "a" with stored page 2
                        // requests page 3, and the map becomes a→3.
                        val key = tagKey ?: entity.list[0].tagid ?: ""
                        tagPositionMap[key] = page
                        // The held group whose tagid matches key takes the page (the last match
                        // wins, 0 when none match).
                        var position = 0
                        tagAdapter?.getItems()?.forEachIndexed { index, tagListEntity ->
                            if (tagListEntity.tagid == key) {
                                position = index
                            }
                        }
                        // Only the first returned group whose tag id matches the key is appended.
                        // If none matches, null is passed.
                        tagAdapter?.appendItems(entity.list?.firstOrNull { it.tagid == key }, position)
                    }
                }

                // A failed full load shows the failed screen. A failed paged load only ends the
                // animations, and the stored page is left unchanged.
                override fun onFailure(message: String?) {
                    finishRefresh()
                    if (isRefresh) {
                        this@CjySpecialTagFragment.view?.findViewById<LoadingView>(R.id.loadingView)?.showFailed()
                    }
                }
            })
    }

    /**
     * This clears both refresh and load-more animations and releases the loading flag, so the next
     * loadTagData call is not blocked.
     */
    override fun finishRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        requireView().findViewById<LoadingView>(R.id.loadingView).setIsLoading(false)
    }

    override fun afterViewInit() {
        loadTagData(true, null, 1)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Page 1 with no tag as a full load rebuilds the tabs and the list.
        loadTagData(true, null, 1)
    }

    override fun initView(view: View?) {
        super.initView(view)
        requireView().findViewById<LoadingView>(R.id.loadingView).setFailedClickListener(object :
            LoadingView.LoadingFailedListener {
            override fun onFailedClick() {
                requireView().findViewById<LoadingView>(R.id.loadingView).hideLoading()
                loadTagData(true, null, 1)
            }
        })
        // Only the refresh listener is registered. Further pages come from group footer clicks,
        // which play the load-more animation only.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableAutoLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableOverScrollBounce(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener(this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(currentActivity)
        tagAdapter = SpecialTagAdapter()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = tagAdapter
        // The footer hides while its tag loads. A tag missing from the map counts as page 1, so
        // the request asks for page 2.
        tagAdapter?.setOnFooterClickListener { footerView, position, _ ->
            footerView.visibility = View.GONE
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoLoadMoreAnimationOnly()
            val item = tagAdapter?.getItem(position)
            item?.let {
                val tagId = item.tagid
                val index = tagPositionMap[tagId] ?: 1
                loadTagData(false, tagId, index + 1)
            }
        }
        // Opens the news item at childPosition within the clicked group's list.
        tagAdapter?.setOnChildClickListener { _, groupPosition, childPosition ->
            val item = tagAdapter?.getItem(groupPosition)
            item?.let {
                item.lists?.let { lists ->
                    val newsItem = lists[childPosition]
                    newsItem?.let {
                        ActivityUtils.startNewsDetailActivity(currentActivity, newsItem)
                    }
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val visiblePosition = layoutManager.findFirstVisibleItemPosition()
                    // The first visible adapter position goes through getItemColor to pick the tab
                    // index. It falls back to tab 0 when there is no adapter.
                    val index = tagAdapter?.getItemColor(visiblePosition) ?: 0
                    requireView().findViewById<HorizontalTabView>(R.id.tabView).setCurrentItem(index)
                }
            })
        requireView().findViewById<HorizontalTabView>(R.id.tabView)
            .onTabChangedListener = { index ->
                val position = tagAdapter?.buildPositions(index) ?: 0
                val layoutManager =
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager
                layoutManager.scrollToPositionWithOffset(position, 0)
            }
    }

    override fun onPageSelected2() {
        requireView().findViewById<SpecialHeaderView>(R.id.specialHeaderView).destroyBottomView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the most recent request along with the view, because the request's callbacks
        // reach into the view.
        cancelApiRequest(requestHandle)
    }
}
