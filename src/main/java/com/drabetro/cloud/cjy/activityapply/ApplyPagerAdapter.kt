/*
 * Hands a fixed list of fragments to a tab pager by position. The page count is the list size, so
 * every position must fall inside the list.
 */
package com.drabetro.cloud.cjy.activityapply

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.adapter.BaseTabPagerAdapter
import com.drabetro.cloud.base.BaseFragment

class ApplyPagerAdapter(fm: FragmentManager, private val fragments: List<BaseFragment>) : BaseTabPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
