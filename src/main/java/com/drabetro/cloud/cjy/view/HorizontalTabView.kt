/*
 * A horizontally scrolling row of text tabs. readAttributes fills the style fields from XML once,
 * during init. setTabs rebuilds the children of layoutView in the unselected style. setCurrentItem
 * restyles every tab and centres the chosen one with a posted scroll. A tab click goes through
 * setCurrentItem first and then notifies onTabChangedListener. setTabs does not select any tab, so
 * a caller must call setCurrentItem to get a selected look.
 */
package com.drabetro.cloud.cjy.view

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cj.yun.sheke.R
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.TemplateManager
import kotlinx.android.synthetic.main.horizontal_tab_view.view.*

class HorizontalTabView @JvmOverloads  constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : HorizontalScrollView(context, attrs, defStyleAttr) {
    // When this is 1, setCurrentItem shows the underline of the selected tab and hides the others.
    // With any other value, line visibility is left as the layout sets it.
    var type: Int = 0
    // Text sizes are plain numbers, applied as dip units in createTabView and setCurrentItem.
    var selectTextSize: Int = 0
    var selectTextColor: Int = 0
    var unSelectTextSize: Int = 0
    var unSelectTextColor: Int = 0
    var indicatorStartColor: Int= 0
    var indicatorEndColor: Int= 0
    var selectTextStyle: Int= 0
    var bottomLineHeight: Int= 0
    var bottomLineRadius: Int = 0
    // setTabs writes this and createTabView colours each new line with it. setBottomLineStyle
    // later replaces that colour with the theme colour whenever setCurrentItem runs.
    var bottomLineColor: Int = 0
    var bottomLineMarginLeft: Int = 0
    var bottomLineMarginRight: Int = 0

    var onTabChangedListener: ((Int) -> Unit)?= null

    // Holds a scroll that is still pending, so a newer selection can cancel an older scroll that
    // has not run yet.
    private var scrollRunnable: Runnable?= null

    init {
        LayoutInflater.from(context).inflate(R.layout.horizontal_tab_view, this)
        readAttributes(attrs)
    }

    private fun scrollToTab(currentPosition: Int){
        val child = layoutView.getChildAt(currentPosition)
        scrollRunnable?.let { removeCallbacks(it) }
        scrollRunnable = Runnable {
            // This centres the tab in the visible width. For example, child.left 300, child width
            // 100 and view width 500 give 300 - (500 - 100) / 2 = 100.
            val mScroll = child.left - (width - child.width) / 2
            smoothScrollTo(mScroll, 0)
            scrollRunnable = null
        }
        // Posting delays the scroll to a later pass on the UI thread, after the current work such
        // as layout.
        post(scrollRunnable)
    }

    private fun createTabView(position: Int, tabName: String) : View {
        val tabView = LayoutInflater.from(context).inflate(
            R.layout.horizontal_tab_item_view,null)
        // Each tab gets 10dp of horizontal padding on both sides.
        tabView.setPadding(resources.getDimensionPixelSize(R.dimen.DIMEN_10DP), 0,
            resources.getDimensionPixelSize(R.dimen.DIMEN_10DP), 0)
        val textView = tabView.findViewById<TextView>(R.id.textView)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, unSelectTextSize.toFloat())
        textView.setTextColor(unSelectTextColor)
        textView.setText(tabName)
        val lineView = tabView.findViewById<View>(R.id.bottomLineView)
        // The cast requires the line view's background in the item layout to be a
        // GradientDrawable.
        val bottomBg = lineView.background as GradientDrawable
        lineView.minimumWidth = resources.getDimensionPixelSize(R.dimen.DIMEN_5DP)
        bottomBg.setColor(bottomLineColor)
        lineView.background = bottomBg
        // Each listener captures its own position, which is the tab's index in the list given to
        // setTabs.
        tabView.setOnClickListener {
            setCurrentItem(position)
            onTabChangedListener?.invoke(position)
        }
        return tabView
    }

    private fun readAttributes(attrs: AttributeSet?) {
        // When the view is built without attributes, every style field stays 0, including the text
        // sizes and colours.
        if (attrs == null) {
            return
        }
        // Values are read by position in the styleable array. When a value is missing, the sizes
        // default to 20 and 18, the colours to the theme or gradient colours, and the line height
        // and radius to 2dp and 1.5dp.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalTabView)
        type = typedArray.getInt(0, 0)
        selectTextSize = typedArray.getInt(8, 20)
        selectTextColor = typedArray.getColor(7, ActivityUtils.getThemeColor(context))
        unSelectTextSize = typedArray.getInt(11, 18)
        unSelectTextColor = typedArray.getColor(10, ContextCompat.getColor(context, R.color.color_636363))
        // The gradient colour array must hold at least two entries, because indices 0 and 1 are
        // read.
        val gradientColors = TemplateManager.getGradientThemeColor(context)
        indicatorStartColor = typedArray.getColor(6, gradientColors[0])
        indicatorEndColor = typedArray.getColor(1, gradientColors[1])
        selectTextStyle = typedArray.getInt(9, 0)
        bottomLineHeight = typedArray.getDimensionPixelSize(2,
            resources.getDimensionPixelSize(R.dimen.DIMEN_2DP))
        bottomLineRadius = typedArray.getDimensionPixelSize(5,
            resources.getDimensionPixelSize(R.dimen.DIMEN_1D5P))
        bottomLineMarginLeft = typedArray.getDimensionPixelSize(3,0)
        bottomLineMarginRight = typedArray.getDimensionPixelSize(4,0)
        typedArray.recycle()
    }

    private fun setBottomLineStyle(bottomLineView: View?){
        if (bottomLineView == null) return
        val bottomBg = bottomLineView.background as GradientDrawable
        bottomBg.cornerRadius = bottomLineRadius.toFloat()
        bottomBg.setColor(ActivityUtils.getThemeColor(context))
        val layoutParams = bottomLineView.layoutParams as RelativeLayout.LayoutParams
        layoutParams.leftMargin = bottomLineMarginLeft
        layoutParams.rightMargin = bottomLineMarginRight
        layoutParams.height = bottomLineHeight
        bottomLineView.layoutParams = layoutParams
    }

    fun setTabs(tabs: MutableList<String>?, bottomLineColor: Int?) {
        // A null or empty list hides the whole view and leaves the existing tabs in place.
        if (tabs == null || tabs.isEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // A null colour becomes 0.
        this.bottomLineColor = bottomLineColor ?: 0
        layoutView.removeAllViews()
        tabs.forEachIndexed { position, value ->
            layoutView.addView(createTabView(position, value))
        }
    }

    fun setCurrentItem(item : Int){
        val count = layoutView.childCount
        // An index outside 0 until count matches no tab. Every tab is then styled as unselected
        // and nothing scrolls.
        for (i in 0 until count) {
            val container = layoutView.getChildAt(i)
            val textView = container.findViewById<TextView>(R.id.textView)
            val lineView = container.findViewById<View>(R.id.bottomLineView)
            // The line style is applied again to every tab on each call, whether or not that tab
            // is selected.
            setBottomLineStyle(lineView)
            if (i == item) {
                textView.setTextColor(selectTextColor)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, selectTextSize.toFloat())
                if (type == 1) {
                    lineView.visibility = View.VISIBLE
                }
                // selectTextStyle is passed as the Typeface style, and unselected tabs are reset
                // to style 0.
                textView.setTypeface(Typeface.DEFAULT, selectTextStyle)
                scrollToTab(item)
            } else {
                textView.setTextColor(unSelectTextColor)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, unSelectTextSize.toFloat())
                if (type == 1) {
                    lineView.visibility = View.INVISIBLE
                }
                textView.setTypeface(Typeface.DEFAULT, 0)
            }
        }
    }
}
