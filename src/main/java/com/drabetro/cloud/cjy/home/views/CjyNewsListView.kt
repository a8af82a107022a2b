/*
 * Builds a vertical list of news rows inside a RelativeLayout inflated from cjy_news_list_view.
 * Callers only use bindData, which may rewrite the item's contents, sets margins by slidertype,
 * and removes the old rows. It then adds one row per entry in item.contents, each made by
 * createItemView using the parent's slidertype as the row type. Every row opens the news detail
 * when clicked. The bottom line and the header are switched on or off from flags on the same item.
 */
package com.drabetro.cloud.cjy.home.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cj.yun.sheke.R
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.utils.ScreenUtils
import com.drabetro.cloud.views.FiveNewsItemBottomView
import com.drabetro.cloud.views.FiveNewsItemCenterView
import com.drabetro.cloud.views.FiveNewsItemTopView
import com.drabetro.cloud.views.NewsItemReadedMarkView
import kotlinx.android.synthetic.main.cjy_news_list_item_view.view.*
import kotlinx.android.synthetic.main.cjy_news_list_view.view.*
import kotlinx.android.synthetic.main.item_callera_hot_news.view.*
import kotlin.math.absoluteValue

class CjyNewsListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.cjy_news_list_view, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.color_F7F8FA))
    }

    /**
     * Picks the row by viewType. 1 gives a title and published-time row, and 2, -2 and 3 give a
     * single-line hot row with a fixed 30dp height. Any other value gives the right-picture
     * layout. Each branch sets view before the shared click listener at the end.
     */
    private fun createItemView(item: NewItem, viewType: Int): View {
        val view: View
        if (viewType == 1) {
            // Rows are inflated without a parent, so the XML root's layout attributes are dropped.
            // The hot row therefore sets its params by hand.
            view = LayoutInflater.from(context).inflate(R.layout.cjy_news_list_item_view, null)
            val titleView = view.titleView
            val dateTimeView = view.dataTimeView
            titleView.text = item.title
            dateTimeView.text = item.published
        } else if (viewType == 2 || viewType == -2 || viewType == 3) {
            view = LayoutInflater.from(context).inflate(R.layout.item_callera_hot_news, null)
            view.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { height = resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_30DP) }
            val tvTitle = view.tv_hot_title
            val tvTop = view.findViewById<TextView>(R.id.tv_top)
            val shadeView = view.shadeView
            val viewDot = view.viewDot


            tvTitle.text = item.title
            // This is the title's width in pixels when drawn on one line. It is compared below
            // with the screen width minus a fixed inset to decide whether the title overflows.
            val measureText = tvTitle.paint.measureText(item.title).absoluteValue

            if (viewType == 3) {
                // Type 3 reserves 53dp instead of 25dp while tvTop is shown. On a 1080px-wide
                // screen at density 3 this leaves 1080 - 159 = 921px, so a title measuring 950px
                // scrolls.
                val remainTotalWidth = ScreenUtils.getScreenWidth(context) - resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_53DP)
                viewDot.visibility = View.GONE
                shadeView.visibility = View.GONE //阴影
                tvTop.visibility = View.VISIBLE //置顶
                // 置顶View背景色调整
                val themeColor = ActivityUtils.getThemeColor(context)
                // The label text and its drawable both take the current theme colour, so the label
                // follows the theme.
                tvTop.setTextColor(themeColor)
                tvTop.background = ShapeUtils.createRectangleGradientDrawableWithBorder(
                    resources.getDimension(com.zt.player.R.dimen.DIMEN_3DP),
                    themeColor,
                    Color.WHITE,
                    resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_1DP)
                )
                // In this branch an overflowing title only scrolls, and the shade stays hidden.
                if (measureText > remainTotalWidth) {
                    tvTitle.startMarquee()
                }
            } else {
                // For 2 and -2, the dot is tinted with the theme colour. The shade appears only
                // together with the marquee, when the title is wider than the screen minus 25dp.
                val remainTotalWidth = ScreenUtils.getScreenWidth(context) - resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_25DP)
                tvTop.visibility = View.GONE
                viewDot.visibility = View.VISIBLE
                viewDot.backgroundTintList = ColorStateList.valueOf(ActivityUtils.getThemeColor(context))
                if (measureText > remainTotalWidth) {
                    shadeView.visibility = View.VISIBLE
                    tvTitle.startMarquee()
                } else {
                    shadeView.visibility = View.GONE
                }
            }
            // The title gets the same detail-opening listener as the whole row, so taps on the
            // text open the detail too.
            tvTitle.setOnClickListener {
                ActivityUtils.startNewsDetailActivity(context, item)
            }
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.five_news_item_sytle_right_pic, null)
            val newsItemTopView = view.findViewById<FiveNewsItemTopView>(R.id.news_item_top)
            val fiveNewsItemCenterView = view.findViewById<FiveNewsItemCenterView>(R.id.news_item_right_pic)
            val fiveNewsItemBottomView = view.findViewById<FiveNewsItemBottomView>(R.id.news_item_bottom)
            val newsItemReadedMarkView = view.findViewById<NewsItemReadedMarkView>(R.id.news_item_mark)
            newsItemTopView.bindData(item)
            fiveNewsItemCenterView.bindData(null, item, null)
            fiveNewsItemBottomView.bindData(null, item, null)
            newsItemReadedMarkView.bindData(item)
            val layoutParams = fiveNewsItemBottomView.layoutParams as RelativeLayout.LayoutParams

            // The bottom view's position depends on the thumbnail. With no thumb it is placed
            // below the top view with a 25dp margin, and anchor 0 switches the ALIGN_BOTTOM and
            // LEFT_OF rules off.
            if (TextUtils.isEmpty(item.thumb)) {
                layoutParams.topMargin = fiveNewsItemBottomView.context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_25DP)
                layoutParams.addRule(RelativeLayout.BELOW, R.id.news_item_top)
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0)
                layoutParams.addRule(RelativeLayout.LEFT_OF, 0)
            } else {
                // With a thumb, the runnable later edits this same params object and realigns the
                // bottom view to the picture. Until then the params assigned just below keep the
                // layout's own rules.
                newsItemTopView.post(PostLayoutRunnable(layoutParams, fiveNewsItemBottomView))
            }
            fiveNewsItemBottomView.layoutParams = layoutParams

            val pVisible = view.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP)
            // Top padding is 15dp only when the item asks for it, and 0 otherwise.
            view.setPadding(0, if (item.isPaddingTop) pVisible else 0, 0, 0)
        }
        view.setOnClickListener {
            ActivityUtils.startNewsDetailActivity(context, item)
        }
        return view
    }

    /**
     * An empty contents list returns early unless slidertype is -2 or 3. In that case the old rows
     * stay, because removeAllViews is never reached.
     */
    fun bindData(item: NewItem) {
        if (item.contents == null || item.contents.size == 0) {
            if (item.slidertype != -2 && item.slidertype != 3) return
            // This mutates the caller's item so that it becomes its own single content. It is then
            // drawn as one hot row of type -2 or 3, and later binds see a non-empty list.
            item.contents = arrayListOf(item)
        }
        if (item.contents == null) return
        val dp10 = context.resources.getDimensionPixelOffset(com.zt.player.R.dimen.DIMEN_10DP)
        val dp15 = context.resources.getDimensionPixelOffset(com.zt.player.R.dimen.DIMEN_15DP)
        val dp5 = context.resources.getDimensionPixelOffset(com.zt.player.R.dimen.DIMEN_5DP)
        // Slidertype 1 gets 15dp side and 10dp vertical margins on ll_parent and none on
        // newsLayout. Every other type gets only 5dp above and below newsLayout. The params are
        // edited in place, and the view changes that follow request a new layout.
        if (item.slidertype == 1) {
            val layoutParams = ll_parent.layoutParams as LayoutParams
            layoutParams.setMargins(dp15, dp10, dp15, dp10)
            val newsParams = newsLayout.layoutParams as LinearLayout.LayoutParams
            newsParams.setMargins(0, 0, 0, 0)
        } else {
            val layoutParams = ll_parent.layoutParams as LayoutParams
            layoutParams.setMargins(0, 0, 0, 0)
            val newsParams = newsLayout.layoutParams as LinearLayout.LayoutParams
            newsParams.setMargins(0, dp5, 0, dp5)
        }
        // Clearing first stops rows from piling up when the same view is bound again.
        newsLayout.removeAllViews()
        for (child in item.contents) {
            newsLayout.addView(createItemView(child, item.slidertype))
        }
        // Every bind that reaches here resets isTopVisible on the item to false.
        item.isTopVisible = false
        // The bottom line needs both isBottomVisible and slidertype 2 or -2. Types 1 and 3 never
        // show it.
        if (item.isBottomVisible && (item.slidertype == 2 || item.slidertype == -2)) {
            bottom_line.visibility = View.VISIBLE
        } else bottom_line.visibility = View.GONE
        // gy_list_header is hidden in both branches. Only list_header is shown, and only when the
        // item asks for a header.
        if (item.isIs_head_show) {
            gy_list_header.visibility = View.GONE
            list_header.visibility = View.VISIBLE
            list_header.bindItem(item)
        } else {
            // 恢复默认显示
            list_header.visibility = View.GONE
            gy_list_header.visibility = View.GONE
        }
    }
}
