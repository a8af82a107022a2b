/*
 * A search header that recolors the inherited TopSearchViewFive to match the template's header.
 * Each override checks TemplateManager flags when it runs. On a white header, icons are tinted
 * dark (333333) and the hint is grey. Otherwise, icons and text are white. applyCompactLayout can
 * then hide the scan icon and restyle the box, replacing the background set in setupSearchBar.
 */
package com.drabetro.cloud.cjy.home.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.drabetro.cloud.base.TemplateManager
import com.drabetro.cloud.cjy.home.DrawableTintUtils
import com.drabetro.cloud.entities.MenuEntity
import com.drabetro.cloud.views.TopSearchViewFive
import com.wondertek.cj_yun.R

class CJyHomeSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TopSearchViewFive(context, attrs, defStyleAttr) {

    /**
     * A white header tints the callera icon dark (333333) so it stays visible. Any other header
     * leaves the icon as is and gives the search box a white background instead.
     */
    override fun setupSearchBar() {
        // Search box taps go to this view at first, until setOnClickListener below hands them to
        // the caller's listener.
        searchBox.setOnClickListener(this)
        if (TemplateManager.isHeaderBgWhite(context)) {
            val gyView = findViewById<ImageView>(R.id.iv_search_callera)
            // mutate() gives this icon its own drawable state, so the tint does not spread to
            // other views that share the same resource.
            gyView.getDrawable().mutate().setTint(context.resources.getColor(com.cj.yun.sheke.R.color.color_333333))
        } else {
            searchBox.setBackgroundColor(Color.WHITE)
        }
    }

    /**
     * No menus are shown here; any list passed in, including null, is dropped.
     */
    override fun setMenus(menuList: MutableList<MenuEntity>?) {

    }

    override fun getLayoutId(): Int {
        return com.cj.yun.sheke.R.layout.cjy_home_search_view
    }

    override fun getTextColor(): Int {
        // On a white header the text is grey (a0a0a0), otherwise plain white.
        return if (TemplateManager.isHeaderBgWhite(context)) context.resources.getColor(com.cj.yun.sheke.R.color.color_a0a0a0) else Color.WHITE
    }

    override fun updateScanIcon() {
        // Meal card wins over red theme: with both flags set, the fold icon is used. Each branch
        // tints its icon for the header color.
        val scanIcon = when {
            TemplateManager.isMealCardOpen(context) -> {
                val d =
                    androidx.core.content.ContextCompat.getDrawable(context, com.cj.yun.sheke.R.drawable.header_fold_icon)
                if (TemplateManager.isHeaderBgWhite(context)) {
                    DrawableTintUtils.tintWithColor(
                        d,
                        context.resources.getColor(com.cj.yun.sheke.R.color.color_333333)
                    )
                } else {
                    DrawableTintUtils.tintWithColor(d, Color.WHITE)
                }
            }
            TemplateManager.isRedTheme(context) -> {
                tv_scan_icon.setBackgroundResource(com.cj.yun.sheke.R.drawable.redtheme_scan)
                // The red-theme image is set directly. The return skips the shared background
                // assignment below.
                return
            }
            else -> {
                val d =
                    androidx.core.content.ContextCompat.getDrawable(context, com.cj.yun.sheke.R.drawable.scan_icon)
                if (TemplateManager.isHeaderBgWhite(context)) {
                    DrawableTintUtils.tintWithColor(
                        d,
                        context.resources.getColor(com.cj.yun.sheke.R.color.color_333333)
                    )
                } else {
                    DrawableTintUtils.tintWithColor(d, Color.WHITE)
                }
            }
        }
        tv_scan_icon.background = scanIcon
    }

    /**
     * This hides the scan icon, adds 15dp horizontal padding and gives the box a light grey
     * (f7f7f7) fill. Called after setupSearchBar, it replaces the white box background.
     */
    fun applyCompactLayout() {
        tv_scan_icon.visibility = View.GONE
        val padding = resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP)
        val searchLayout = findViewById<RelativeLayout>(R.id.search_layout)
        searchLayout.setPadding(padding, 0, padding, 0)
        searchBox.setBackgroundColor(
            androidx.core.content.ContextCompat.getColor(context, com.cj.yun.sheke.R.color.color_f7f7f7)
        )
    }

    override fun setOnClickListener(onClickListener: android.view.View.OnClickListener?) {
        // The listener goes on both the view and its search box, so taps on the box reach the
        // caller and not this view's own handling.
        super.setOnClickListener(onClickListener)
        searchBox.setOnClickListener(onClickListener)
    }
}
