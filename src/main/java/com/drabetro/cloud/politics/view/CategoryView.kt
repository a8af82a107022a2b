/*
 * Header block for a politics listing. It inflates the ask_politics_head layout into this
 * RelativeLayout and attaches a CategoryAdapter to the grid inside it. The adapter is created once
 * in init, so every category shown comes through that single instance.
 */
package com.drabetro.cloud.politics.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import app.library.ui.modules.politics.CategoryAdapter

import com.cj.yun.sheke.R
import com.drabetro.cloud.views.ScrollViewGridView

/**
 * 分类列表
 */
class CategoryView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private lateinit var adapter: CategoryAdapter

    init {
        // Passing this as the root attaches the inflated layout as a child, so the findViewById
        // call below can find the grid.
        LayoutInflater.from(context).inflate(R.layout.ask_politics_head, this)
        val categoryGrid =
                findViewById<ScrollViewGridView>(com.wondertek.cj_yun.R.id.ask_category_grid)
        adapter = CategoryAdapter(context)
        categoryGrid.adapter=adapter
    }

    fun setOnItemClickListener(function: () -> Any) {

    }


}
