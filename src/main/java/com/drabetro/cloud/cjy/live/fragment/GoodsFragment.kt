/*
 * Loads a live room's goods once the view is ready and lists them in a RecyclerView, with a
 * LoadingView covering the loading, empty and failed states. The room comes from the "newItem"
 * argument, whose contentid and siteid go into the request. Subclasses can swap in their own
 * adapter through createAdapter, which initView calls before wiring the list.
 */
package com.drabetro.cloud.cjy.live.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cj.yun.sheke.R
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.cjy.live.c.GoodsAdapter
import com.drabetro.cloud.cjy.live.entity.LiveGoodsEntity
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.views.LoadingView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsListSubscriber

/** The goods of a live room (argument "newItem"), as the room's goods tab lists them. */
open class GoodsFragment : BaseFragment() {
    protected var newItem: NewItem? = null
    private lateinit var adapter: GoodsAdapter

    override fun getLayoutId() = R.layout.live_shopping_goods_fragment

    override fun initData(savedInstanceState: Bundle?) {
        // A missing or wrongly typed argument leaves newItem null, and the request then goes out
        // with null ids.
        newItem = arguments?.getSerializable("newItem") as? NewItem
    }

    open fun createAdapter() = GoodsAdapter(currentActivity, false)

    override fun initView(view: View) {
        adapter = createAdapter()
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(currentActivity)
            adapter = this@GoodsFragment.adapter
        }
        // Tapping the failed state reruns the same request.
        view.findViewById<LoadingView>(R.id.loadingView).setFailedClickListener { loadGoods() }
    }

    override fun afterViewInit() {
        loadGoods()
    }

    private fun loadGoods() {
        val loadingView = requireView().findViewById<LoadingView>(R.id.loadingView)
        loadingView.showLoading()
        CTMediaCloudRequest.getInstance().requestLiveGoods(newItem?.contentid, newItem?.siteid, LiveGoodsEntity::class.java,
            object : CmsListSubscriber<LiveGoodsEntity>(currentActivity) {
                override fun onSuccess(list: MutableList<LiveGoodsEntity>?) {
                    // The reply may arrive after the fragment's view is gone. view is then null
                    // and the result is dropped, where requireView would throw.
                    val shown = view?.findViewById<LoadingView>(R.id.loadingView) ?: return
                    // A null or empty list shows the empty state, and the adapter still receives
                    // it so that any old rows are replaced.
                    if (list.isNullOrEmpty()) shown.showEmpty() else shown.hideLoading()
                    adapter.setList(list)
                }

                override fun onFailure(error: String?) {
                    view?.findViewById<LoadingView>(R.id.loadingView)?.showFailed()
                }
            })
    }

    override fun onClick(v: View) {}
}
