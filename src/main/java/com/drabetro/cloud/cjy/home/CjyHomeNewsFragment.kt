/*
 * Shows the home news list as a slide-news list whose slide header is a HomeSlideView. Before the
 * base class prepares slides, the list's own home slider entry is removed from it.
 */
package com.drabetro.cloud.cjy.home

import com.drabetro.cloud.cjy.home.views.HomeSlideView
import com.drabetro.cloud.entities.MenuListEntity
import com.drabetro.cloud.entities.NewsItemEntity
import com.drabetro.cloud.entities.SlideNewsEntity
import com.drabetro.cloud.fragments.SlideNewsListFragment
import com.drabetro.cloud.views.BaseSlideNewsView

class CjyHomeNewsFragment : SlideNewsListFragment() {

    override fun prepareSlides(entity: MenuListEntity?) {
       val newsEntity:NewsItemEntity ? = entity?.getList()
    val news =  newsEntity?.getLists()
        if (news != null) {
            // 移除首页轮播项
            for ((index, newItem) in news.withIndex()) {
                if (newItem.getAppstyle() == "home_slider") {
                    news.removeAt(index)
                    break
                }
            }
            newsEntity?.setLists(news)
        }
        super.prepareSlides(entity)
    }

    override fun createSlideView(): BaseSlideNewsView {
        return HomeSlideView(currentActivity)
    }

    override fun onListLoaded(entity: MenuListEntity?) {
        super<SlideNewsListFragment>.onListLoaded(entity)
    }

    override fun onListUpdated(entity: MenuListEntity?) {
        super<SlideNewsListFragment>.onListUpdated(entity)
    }

    /**
     * These bodies are empty, so a loaded slide entity and the no-data case trigger nothing in
     * this fragment.
     */
    override fun onSlideLoaded(entity: SlideNewsEntity?) {
    }

    override fun onNoData() {
    }
}
