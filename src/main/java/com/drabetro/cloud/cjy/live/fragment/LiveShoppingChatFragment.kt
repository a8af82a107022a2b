/*
 * Shows the comments of a live item, paged by the publish time of the last loaded row. initData
 * takes the NewItem and subscribes to comment-sent events, initView wires the list, the listeners
 * and the adapter, and afterViewInit starts the first fetch. loadComments treats lastPublished of
 * 0 as the first page: it clears the list, puts pinned top comments first and then appends regular
 * ones, while later pages only append. The refresh button, the failed view and a successful send
 * all reset the cursor and reload from the start. The order button flips the request order and
 * reverses the loaded rows locally.
 */
package com.drabetro.cloud.cjy.live.fragment

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.cjy.live.LiveReplyCommentActivity
import com.drabetro.cloud.cjy.live.c.CommentAdapter
import com.drabetro.cloud.cjy.live.entity.EBLiveCommentEntity
import com.drabetro.cloud.cjy.live.entity.LiveComment
import com.drabetro.cloud.cjy.live.entity.LiveCommentData
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.views.LoadingView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber
import com.cmstopcloud.librarys.views.refresh.RefreshAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.wondertek.cj_yun.R

import de.greenrobot.event.EventBus

open class LiveShoppingChatFragment : BaseFragment(), com.scwang.smart.refresh.layout.listener.OnLoadMoreListener, RefreshAdapter.OnItemClickListener {
    open var newsItem: NewItem? = null
    private lateinit var adapter: CommentAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Either 0 or 1; it is sent with every request and flipped by the order button.
     */
    private var orderType = 0
    /**
     * The paging cursor: 0 asks for the first page, and after each successful load it holds the
     * published time of the list's last row.
     */
    private var lastPublished = 0L
    /**
     * Pinned comments from the latest response that had any, kept so refreshList can put them back
     * at the head of the list.
     */
    private var topComments: List<LiveComment>? = null
    /**
     * The regular, non-pinned comments loaded so far, across all pages.
     */
    private var comments: MutableList<LiveComment>? = null

    override fun getLayoutId(): Int {
        return com.cj.yun.sheke.R.layout.live_shopping_room_fragment
    }

    /**
     * This runs on both success and failure, so the spinner and the refresh and load-more
     * indicators always stop.
     */
    private fun stopLoadingAndRefresh() {
        requireView().findViewById<LoadingView>(R.id.loadingView).hideLoading()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView).finishLoadMore()
    }

    private fun loadComments() {
        CTMediaCloudRequest.getInstance().requestLiveCommentList(newsItem?.contentid, AccountUtils.getMemberId(currentActivity), orderType, lastPublished, newsItem?.siteid,
                LiveCommentData::class.java, object : CmsBackgroundSubscriber<LiveCommentData?>(currentActivity) {
            override fun onSuccess(data: LiveCommentData?) {
                stopLoadingAndRefresh()
                val lists = data?.lists
                val top = data?.top
                // If both parts are empty, the first page shows the empty state and turns off
                // paging. A later page just returns, leaving the rows and the cursor as they were.
                if ((lists == null || lists.isEmpty()) && (top == null || top.isEmpty())) {
                    if (lastPublished == 0L) {
                        requireView().findViewById<LoadingView>(R.id.loadingView).showEmpty(com.cj.yun.sheke.R.drawable.five_no_data, com.cj.yun.sheke.R.string.no_comments)
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView).setEnableRefresh(false)
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView).setEnableLoadMore(false)
                    }
                    return
                }
                // A first-page load replaces the rows rather than adding to them.
                if (lastPublished == 0L) {
                    adapter.clear()
                }
                if (top != null && !top.isEmpty()) {
                    topComments = top
                    // Pinned comments are added only on the first page, so later pages never
                    // repeat them, although topComments is updated whenever a response carries
                    // them.
                    if (lastPublished == 0L) {
                        adapter.appendToList(top)
                    }
                }
                if (lists != null && !lists.isEmpty()) {
                    if (lastPublished == 0L) {
                        comments = lists.toMutableList()
                    } else {
                        comments?.addAll(lists)
                    }
                    adapter.appendToList(lists)
                } else {
                    // An empty regular list, even with pinned comments present, marks the end of
                    // the data.
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView).setNoMoreData(true)
                }
                // Here data is known to be non-null, because lists or top was non-empty.
                requireView().findViewById<TextView>(R.id.numView).setText(String.format(getString(com.cj.yun.sheke.R.string.comment_num_text), data!!.total))
                // Example: rows published at 300, 200 and 100 set the cursor to 100 for the next
                // request. With only pinned rows loaded, it takes the last pinned row's time.
                lastPublished = adapter.getItem(adapter.getDataSize() - 1).published
            }

            override fun onFailure(s: String?) {
                stopLoadingAndRefresh()
                // A failed later page leaves the rows and the cursor unchanged, so the next
                // load-more asks for the same page again.
                if (lastPublished == 0L) {
                    requireView().findViewById<LoadingView>(R.id.loadingView).showFailed()
                }
            }
        })
    }

    // Rebuilds the list with the loaded comments in reversed order.
    private fun refreshList() {
        // Nothing has been loaded yet, so there is nothing to reorder. Pinned comments stay first
        // and unreversed.
        val tempComments = comments ?: return
        adapter.clear()
        adapter.appendToList(topComments)
        // The stored list is kept reversed, so a second toggle restores the first order. Example:
        // times 300, 200, 100 become 100, 200, 300, and the cursor then moves to 300.
        comments = tempComments.reversed().toMutableList()
        adapter.appendToList(comments)
        lastPublished = adapter.getItem(adapter.getDataSize() - 1).published
    }

    /**
     * The reply screen gets the live id, the site id, the comment id as "rid" and the nickname
     * being replied to.
     */
    private fun openReplyComment(rid: String?, replyNick: String?) {
        val intent = Intent(context, LiveReplyCommentActivity::class.java)
        intent.putExtra("liveid", newsItem?.contentid)
        intent.putExtra("rid", rid)
        intent.putExtra("shareSiteId", newsItem?.siteid)
        intent.putExtra("reply_nick", replyNick)
        startActivityForResult(intent, 500)
    }

    override fun onClick(v: View?) {
        // A refresh resets the cursor and clears the no-more-data flag so paging works again, then
        // reloads the first page behind the loading view.
        if (v == requireView().findViewById<TextView>(R.id.refreshView)) {
            lastPublished = 0L
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView).setEnableLoadMore(true)
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView).setNoMoreData(false)
            requireView().findViewById<LoadingView>(R.id.loadingView).showLoading()
            loadComments()
        } else if (v == requireView().findViewById<TextView>(R.id.orderView)) {
            var drawable: Drawable?
            if (orderType == 1) {
                orderType = 0
                requireView().findViewById<TextView>(R.id.orderView).setText(resources.getString(com.cj.yun.sheke.R.string.position_browsing))
                drawable = ContextCompat.getDrawable(currentActivity, com.cj.yun.sheke.R.drawable.up_arrow_icon)
            } else {
                orderType = 1
                requireView().findViewById<TextView>(R.id.orderView).setText(resources.getString(com.cj.yun.sheke.R.string.negation_browsing))
                drawable = ContextCompat.getDrawable(currentActivity, com.cj.yun.sheke.R.drawable.live_shopping_down_arrow)
            }
            val size = resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP)
            // setCompoundDrawables draws nothing without explicit bounds, so the icon is sized to
            // a 10dp square first.
            drawable?.setBounds(0, 0, size, size)
            requireView().findViewById<TextView>(R.id.orderView).setCompoundDrawables(drawable, null, null, null)
            refreshList()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadComments()
    }

    override fun onItemClick(position: Int, view: View) {
        // The position can land on a pinned or a regular comment, since both sit in the same
        // adapter.
        val item = adapter.getItem(position)
        openReplyComment(item.id, item.name)
    }

    /**
     * Subclasses can override this to supply another adapter. It is called once, from initView.
     */
    open fun createAdapter(): CommentAdapter {
        return CommentAdapter(currentActivity, false)
    }

    @Keep
    fun afterSendComment(liveCommentEntity: EBLiveCommentEntity) {
        // Only a successful send matters: it taps the refresh button in code, so the list reloads
        // from the first page.
        if (liveCommentEntity.state) view?.findViewById<TextView>(R.id.refreshView)?.performClick()
    }

    override fun afterViewInit() {
        // The count shows 0 until the first response replaces it.
        requireView().findViewById<TextView>(R.id.numView).setText(String.format(getString(com.cj.yun.sheke.R.string.comment_num_text), 0))
        requireView().findViewById<LoadingView>(R.id.loadingView).showLoading()
        loadComments()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The "newItem" argument is required, because this non-null cast throws if it is absent.
        newsItem = arguments?.getSerializable("newItem") as NewItem
        // The handler is found by its method name, so afterSendComment must keep that name and
        // signature, which @Keep protects.
        EventBus.getDefault().register(this, "afterSendComment", EBLiveCommentEntity::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initView(view: View) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView).setOnLoadMoreListener(this)
        // Pull-to-refresh stays off, and reloading goes through the refresh button or the failed
        // view instead.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView).setEnableRefresh(false)
        layoutManager = LinearLayoutManager(currentActivity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        adapter = createAdapter()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        requireView().findViewById<TextView>(R.id.refreshView).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.orderView).setOnClickListener(this)
        adapter.setOnItemClickListener(this)
        requireView().findViewById<LoadingView>(R.id.loadingView).setFailedClickListener(object : LoadingView.LoadingFailedListener {
            public override fun onFailedClick() {
                // Unlike the refresh button, this path hides the loading view instead of showing
                // it, then restarts from the first page.
                requireView().findViewById<LoadingView>(R.id.loadingView).hideLoading()
                lastPublished = 0L
                loadComments()
            }
        })
    }
}
