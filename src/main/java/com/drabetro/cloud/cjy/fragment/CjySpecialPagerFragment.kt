/*
 * Shows a special as a tab indicator over a swipeable pager, with one child page per tag supplied
 * by SpecialTagPagerAdapter. initView wires the pager, indicator, loading view and refresh layout,
 * and the special results then arrive in handleSpecialResult. While no page is current, a result
 * binds the header, fills the adapter and seeds the first page; after that, each result goes to
 * the current list page together with the page number. onPageSelected keeps selectedIndex, tagId
 * and currentFragment in step with the visible page, and this state decides where later results go
 * and whether load-more is enabled.
 */
package com.drabetro.cloud.cjy.fragment

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.consult.fragment.AskQuestionFragment
import app.consult.fragment.AskStatementFragment
import app.fragments.SpecialPage
import app.special.tag.SpecialTagPagerAdapter
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.cjy.entity.EBAskEntity
import com.drabetro.cloud.entities.SpecialItemListEntity
import com.drabetro.cloud.fragments.CjyNewsSpecialFragment
import com.drabetro.cloud.fragments.SpecialListFragment
import com.drabetro.cloud.listener.LoginType
import com.drabetro.cloud.views.LoadingView
import com.drabetro.cloud.views.SlideViewPager
import com.drabetro.cloud.views.SpecialHeaderView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.viewpagerindicator.TabPageIndicator
import com.wondertek.cj_yun.R

class CjySpecialPagerFragment : CjyNewsSpecialFragment(), ViewPager.OnPageChangeListener,
    SpecialHeaderView.HeaderCallback, SpecialPage, OnRefreshLoadMoreListener {

    override fun getLayoutId(): Int = com.cj.yun.sheke.R.layout.cjy_six_fragment_special

    /**
     * A null currentFragment marks the first usable result. That result builds the header, the
     * tabs and the pages. Any result after it only feeds the page that is already showing.
     */
    override fun handleSpecialResult(entity: SpecialItemListEntity?) {
        if (currentFragment == null) {
            val headerView = view?.findViewById<SpecialHeaderView>(R.id.specialHeaderView)
            headerView?.bindSpecialItems(entity, newItem, this)
            tagList = entity?.list

            val backColor = entity?.themecolor
            // A non-empty themecolor string is parsed as a color; a null or empty one falls back
            // to the activity's theme color, and the result tints the indicator.
            val themeColor = if (!TextUtils.isEmpty(backColor)) Color.parseColor(backColor)
            else ActivityUtils.getThemeColor(currentActivity)
            requireView().findViewById<TabPageIndicator>(R.id.indicatorView).setIndicatorStartColor(themeColor)
            // The adapter gets its data before the indicator is notified, so the indicator
            // rebuilds its tabs from the new pages.
            pagerAdapter?.setData(currentActivity, tagList, newItem)
            requireView().findViewById<TabPageIndicator>(R.id.indicatorView).notifyDataSetChanged()

            // With tags the first page takes the special's data directly
            if (!tagList.isNullOrEmpty()) {
                // This runs only when there are tags. With an empty or null list, currentFragment
                // stays null, so the next result takes the first-result path again.
                currentFragment = pagerAdapter?.getItem(0)
                val fragment = currentFragment
                if (fragment is SpecialListFragment) {
                    fragment.initSpecialData(entity)
                }
                tagId = tagList?.firstOrNull()?.tagid
            }
        } else {
            val fragment = currentFragment
            if (fragment is SpecialListFragment) {
                // Results go to the current list page with the page counter, for it to refresh or
                // append. Pages that are not SpecialListFragment, such as the ask pages, ignore
                // them.
                fragment.updateSpecialData(entity, page)
            }
        }
    }

    /**
     * After a question is submitted, the pager and the indicator both return to the first tab.
     */
    override fun afterAskSubmitSuccess(entity: EBAskEntity) {
        val viewPager = requireView().findViewById<SlideViewPager>(R.id.viewPager)
        viewPager.currentItem = 0
        val indicatorView = requireView().findViewById<TabPageIndicator>(R.id.indicatorView)
        indicatorView.setCurrentItem(0)
    }

    /**
     * The adapter is set on the pager before the indicator is attached, so the indicator can read
     * the tab pages when it binds.
     */
    override fun initView(view: View?) {
        super.initView(view)
        requireView().findViewById<SlideViewPager>(R.id.viewPager).setScanScroll(true)
        requireView().findViewById<SlideViewPager>(R.id.viewPager).addOnPageChangeListener(this)
        pagerAdapter = SpecialTagPagerAdapter(childFragmentManager)
        requireView().findViewById<SlideViewPager>(R.id.viewPager).adapter = pagerAdapter
        requireView().findViewById<TabPageIndicator>(R.id.indicatorView)
            .setViewPager(requireView().findViewById<SlideViewPager>(R.id.viewPager))
        requireView().findViewById<TabPageIndicator>(R.id.indicatorView)
            .setSelectTextColor(ActivityUtils.getThemeColor(currentActivity))

        requireView().findViewById<LoadingView>(R.id.loadingView).setFailedClickListener(object :
            LoadingView.LoadingFailedListener {
            override fun onFailedClick() {
                requireView().findViewById<LoadingView>(R.id.loadingView).hideLoading()
                // Retrying after a failure reloads from page 1 as a refresh.
                loadData(true, 1)
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableAutoLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshLoadMoreListener(this)
    }

    override fun onPageSelected2() {
        requireView().findViewById<SpecialHeaderView>(R.id.specialHeaderView).destroyBottomView()
    }

    /**
     * Reselecting the same index is ignored. Otherwise the tag id, the current page and the header
     * category all follow the new position.
     */
    override fun onPageSelected(position: Int) {
        if (selectedIndex == position) return
        selectedIndex = position
        tagId = tagList?.get(position)?.tagid
        currentFragment = pagerAdapter?.getItem(position)
        view?.findViewById<SpecialHeaderView>(R.id.specialHeaderView)?.selectCategory(position)
        val fragment = currentFragment
        if (fragment is SpecialListFragment) {
            val integer = fragment.getPage()
            // A list page that reports page 1 gets an automatic refresh on the shared refresh
            // layout when it is shown.
            if (integer == 1) {
                view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.autoRefresh()
            }
            view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setEnableLoadMore(true)
        } else {
            if (fragment is AskQuestionFragment || fragment is AskStatementFragment) {
                // Showing an ask page while logged out opens the login screen. Load-more is turned
                // off for every page that is not a list page.
                if (!AccountUtils.isLogin(currentActivity)) {
                    ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN)
                }
            }
            view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                    ?.setEnableLoadMore(false)
        }
    }

    override fun onCategoryClick(index: Int) {
    }
}
