/*
 * Shows the user's activity applications in three swipeable pages for the pending, passed and
 * failed review states. Each page is an ActivityApplyFragment, and the tab strip and ViewPager are
 * kept in step through the two listener callbacks this class implements. initView builds the tab
 * titles and the fragments in matching order, so the tab at index i selects the fragment at index
 * i.
 */
package com.drabetro.cloud.cjy.activityapply

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.base.BaseFragment
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.cj.yun.sheke.R
import kotlinx.android.synthetic.main.activity_apply_activity.*

/**
 * 我报名的活动页面
 */
class ActivityApplyActivity : BaseActivity(), OnTabSelectListener, ViewPager.OnPageChangeListener {

    // Tab titles for the indicator, in the same order as fragments.
    private val tabEntities = ArrayList<CustomTabEntity>()
    private val fragments = ArrayList<BaseFragment>()

    override fun getLayoutId(): Int = R.layout.activity_apply_activity

    override fun initView() {
        titleView.setTitle(R.string.activity_apply)
        tabEntities.add(TabEntity2(resources.getString(R.string.pending_audit)))
        tabEntities.add(TabEntity2(resources.getString(R.string.audit_pass)))
        tabEntities.add(TabEntity2(resources.getString(R.string.audit_no_pass)))

        // The arguments 0, 1 and -1 are the same review codes that ActivityApplyItem.isaudit uses:
        // pending, passed and not passed.
        fragments.add(ActivityApplyFragment(0))
        fragments.add(ActivityApplyFragment(1))
        fragments.add(ActivityApplyFragment(-1))

        indicatorView.setIconVisible(false)
        indicatorView.setTabData(tabEntities)
        indicatorView.setOnTabSelectListener(this)
        viewPager.addOnPageChangeListener(this)
        viewPager.adapter = ApplyPagerAdapter(supportFragmentManager, fragments)
    }


    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    // Swiping to a page moves the indicator to the matching tab.
    override fun onPageSelected(position: Int) {
        indicatorView.currentTab = position
    }

    // Tapping a tab moves the pager to the page at the same index.
    override fun onTabSelect(position: Int) {
        viewPager.currentItem = position
    }

    override fun onTabReselect(position: Int) {

    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun onClick(v: View) {
    }

    override fun afterViewInit() {
    }

}
