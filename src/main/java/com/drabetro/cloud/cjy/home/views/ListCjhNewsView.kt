/*
 * Shows one account row with an avatar, a title, an optional description and a subscribe button
 * that toggles. `bind` fills the row from a `NewItem` and wires the taps. A tap on the button
 * sends the user to login if needed, otherwise it sends a subscribe or unsubscribe request. A
 * successful reply updates the item's `is_subscribed` field, restyles the button and rewrites the
 * item's locally saved copy on a background thread. The `requesting` flag allows only one request
 * at a time per row, and every child view is looked up through the `viewCache` map.
 */
package com.drabetro.cloud.cjy.home.views

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.entities.MenuListEntity
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.entities.PersonalEntity
import com.drabetro.cloud.entities.PersonalNewItem
import com.drabetro.cloud.listener.LoginType
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity
import com.drabetro.cloud.officialaccount.entity.PlatformCommon
import com.drabetro.cloud.views.RoundImageView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.cmstopcloud.librarys.utils.AppUtil
import com.cmstopcloud.librarys.utils.ToastUtils
import com.nostra13.universalimageloader.core.ImageLoader
import com.zt.player.R
import java.util.HashMap

/**
 * 订阅号列表项
 */
class ListCjhNewsView @JvmOverloads constructor(
    private val ctx: Context, attrs: AttributeSet? = null, style: Int = 0
) : LinearLayout(ctx, attrs, style) {

    /**
     * Maps layout ids to their `findViewById` results, filled lazily by `findCachedView`, so
     * repeated `bind` calls skip searching the view tree.
     */
    private val viewCache = HashMap<Int, View?>()

    /**
     * Set before a subscribe or unsubscribe request is sent and cleared in both callbacks, so taps
     * made while any request is pending are ignored, whichever direction they would go.
     */
    private var requesting = false

    init {
        orientation = VERTICAL
        // The layout is inflated with this view as its parent, so the ids looked up later are
        // children of this row.
        LayoutInflater.from(context).inflate(com.cj.yun.sheke.R.layout.cjy_list_cjh_news_view, this)
        setBackgroundColor(Color.WHITE)
    }

    fun bind(item: NewItem) {
        // The avatar comes from the item's thumb URL and is loaded with the head-image options;
        // the title goes into the account name view.
        val imgLogo = findCachedView(com.wondertek.cj_yun.R.id.platform_account_img) as RoundImageView?
        ImageLoader.getInstance().displayImage(item.thumb, imgLogo, ImageOptionsUtils.getHeadOptions())
        (findCachedView(com.wondertek.cj_yun.R.id.platform_account_name) as TextView).text = item.title
        // A null or empty description hides the view with GONE, so no blank line is left in the
        // row.
        val desc = item.desc
        (findCachedView(com.wondertek.cj_yun.R.id.platform_desc) as TextView).text = desc
        (findCachedView(com.wondertek.cj_yun.R.id.platform_desc) as TextView).visibility = if (TextUtils.isEmpty(desc)) View.GONE else View.VISIBLE

        val subscribed: Int = item.is_subscribed
        // This sets only the starting look of the button. The click handler below reads
        // `item.is_subscribed` at tap time, so it sees any changes made by the request callbacks.
        applyAttentionState(subscribed, findCachedView(com.wondertek.cj_yun.R.id.platform_attention_state) as TextView?)

        (findCachedView(com.wondertek.cj_yun.R.id.platform_attention_state) as TextView).setOnClickListener { v ->
            if (!ActivityUtils.isLogin(ctx)) {
                // Users who are not logged in are sent to login, and nothing is requested; the tap
                // is not replayed after they log in.
                ActivityUtils.startLoginActivity(ctx, LoginType.DEFAULT_TYPE)
                return@setOnClickListener;
            }

            // Only 0 counts as not subscribed. Any other value starts an unsubscribe request, so a
            // value of 2, for example, would unsubscribe.
            if (item.is_subscribed == 0) {
                subscribeAccount(ctx, item)
            } else {
                unsubscribeAccount(ctx, item)
            }
        }
        (findCachedView(com.wondertek.cj_yun.R.id.account_layout) as RelativeLayout).setOnClickListener { v ->
            val intent = Intent(context, PublicPlatformDetailActivity::class.java)
            // The detail screen gets the item's contentid under the "accountid" key.
            intent.putExtra("accountid", item.contentid)
            context.startActivity(intent)
        }
        // The bottom divider shows only when the item asks for it.
        findCachedView(com.wondertek.cj_yun.R.id.bottomLineView)!!.visibility = if (item.isBottomVisible) View.VISIBLE else View.GONE
    }

    /**
     * Every state other than 1 is drawn as not subscribed. The bordered, rounded background is the
     * same in both states; only the text and its colour change. A null view leaves the row
     * unchanged.
     */
    private fun applyAttentionState(state: Int, tv: TextView?) {
        if (tv == null) return
        val borderWidth = resources.getDimensionPixelSize(R.dimen.DIMEN_1DP)
        tv.background = ShapeUtils.createRectangleGradientDrawableWithBorder(
            resources.getDimension(R.dimen.DIMEN_12DP),
            ContextCompat.getColor(context, com.cj.yun.sheke.R.color.color_D4D4D4),
            Color.WHITE,
            borderWidth
        )
        if (state == 1) {
            tv.setText(com.cj.yun.sheke.R.string.dui_subscribed)
            tv.setTextColor(ContextCompat.getColor(context, com.cj.yun.sheke.R.color.color_D4D4D4))
        } else {
            tv.setText(com.cj.yun.sheke.R.string.add_subscribe)
            tv.setTextColor(ContextCompat.getColor(context, com.cj.yun.sheke.R.color.color_E21717))
        }
    }

    /**
     * The request carries the member id and the item's content id. Any success callback counts as
     * subscribed, whatever the response body holds. A failure only shows a toast and leaves the
     * item and the button unchanged.
     */
    private fun subscribeAccount(ctx: Context, item: NewItem) {
        if (requesting) {
            return
        }
        requesting = true
        CTMediaCloudRequest.getInstance()
            .subscribeOA(
                AccountUtils.getMemberId(ctx), item.getContentid(), PlatformCommon::class.java, object : CmsSubscriber<PlatformCommon>(ctx) {
                    override fun onFailure(msg: String?) {
                        requesting = false
                        ToastUtils.show(ctx, ctx.getString(com.cj.yun.sheke.R.string.attention_fail))
                    }

                    override fun onSuccess(platformCommon: PlatformCommon?) {
                        requesting = false
                        ToastUtils.show(ctx, ctx.getString(com.cj.yun.sheke.R.string.attention_success))
                        // This changes the shared item object, so later taps, and any rebinding of
                        // the same object, see the new state.
                        item.is_subscribed = 1

                        applyAttentionState(1, findCachedView(com.wondertek.cj_yun.R.id.platform_attention_state) as TextView?)
                        updateSavedFile(item)
                    }
                }
            )
    }

    /**
     * Unlike subscribing, a success callback counts only when the response data equals 1. Any
     * other value is reported as a failure, and the item keeps its subscribed state.
     */
    private fun unsubscribeAccount(ctx: Context, item: NewItem) {
        if (requesting) {
            return;
        }
        requesting = true
        CTMediaCloudRequest.getInstance()
            .unsubscribeOA(
                AccountUtils.getMemberId(ctx), item.getContentid(), PlatformCommon::class.java, object : CmsSubscriber<PlatformCommon>(ctx) {
                    override fun onFailure(msg: String?) {
                        requesting = false
                        ToastUtils.show(ctx, ctx.getString(com.cj.yun.sheke.R.string.attention_cancel_fail))
                    }

                    override fun onSuccess(platformCommon: PlatformCommon?) {
                        requesting = false
                        if (platformCommon!!.getData() == 1) {
                            ToastUtils.show(ctx, ctx.getString(com.cj.yun.sheke.R.string.attention_cancel_success))
                            item.is_subscribed = 0

                            applyAttentionState(0, findCachedView(com.wondertek.cj_yun.R.id.platform_attention_state) as TextView?)
                            updateSavedFile(item)
                        } else {
                            ToastUtils.show(ctx, ctx.getString(com.cj.yun.sheke.R.string.attention_cancel_fail))
                        }
                    }
                }
            )
    }

    /**
     * Items with no saved file name are skipped. Otherwise a new thread loads the stored object,
     * copies this item's flag into the matching entry and writes the whole object back.
     */
    private fun updateSavedFile(item: NewItem) {
        if (TextUtils.isEmpty(item.savedFileName)) {
            return
        }
        // Locking on the class object makes these load-change-save cycles run one at a time across
        // every row, so two quick toggles cannot overwrite each other's saves.
        Thread { synchronized(ListCjhNewsView::class.java) {
            val data = AppUtil.loadDataFromLocate(context, item.savedFileName)
            if (data != null) {
                // Only these two stored types are searched; any other loaded object is saved back
                // unchanged.
                if (data is MenuListEntity) {
                    updateSubscribedInList(item, data.list.lists)
                } else if (data is PersonalEntity) {
                    updateSubscribedInPersonalList(item, data.menu.personalNewItems)
                }
                AppUtil.saveDataToLocate(context, item.savedFileName, data)
            }
        } }.start()
    }

    /**
     * Copies the flag to the first entry that equals the item under `NewItem`'s `equals`. Later
     * duplicates are left alone, and a null list does nothing.
     */
    private fun updateSubscribedInList(item: NewItem, list: List<NewItem>?) {
        if (list == null) {
            return
        }
        for (newItem in list) {
            if (item == newItem) {
                newItem.setIs_subscribed(item.is_subscribed)
                break
            }
        }
    }

    /**
     * Works the same way for personal entries, comparing against the `NewItem` each entry wraps.
     */
    private fun updateSubscribedInPersonalList(item: NewItem, list: List<PersonalNewItem>?) {
        if (list == null) {
            return
        }
        for (newItem in list) {
            if (item == newItem.newItem) {
                newItem.newItem.setIs_subscribed(item.is_subscribed)
                break
            }
        }
    }

    /**
     * Returns the cached view if there is one. A null result is not remembered as found, so a
     * missing id is searched for again on every call.
     */
    private fun findCachedView(id: Int): View? {
        var view = viewCache.get(id)
        if (view == null) {
            view = findViewById<View>(id)
            viewCache.put(id, view)
        }
        return view
    }
}
