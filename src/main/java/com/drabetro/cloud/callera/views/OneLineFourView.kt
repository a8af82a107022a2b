/*
 * Grid row view that shows four items per row. It reuses all the OneLineTwoView behaviour and only
 * swaps in the quarter-width OneLineFourAdapter and a column count of four.
 */
package com.drabetro.cloud.callera.views

import android.content.Context
import android.util.AttributeSet

import app.adapter.BaseListAdapter
import com.drabetro.cloud.cjy.view.OneLineTwoView
import com.drabetro.cloud.entities.NewItem

/**
 * 一行四个的view
 */
class OneLineFourView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
        OneLineTwoView(context, attrs, defStyleAttr) {

    /**
     * Each cell from this adapter is sized to a quarter of the screen width, which matches the
     * four columns below.
     */
    override fun getAdapter(): BaseListAdapter<NewItem>
        = OneLineFourAdapter()

    /**
     * 一行四个view
     */
    override fun getNumColumns(): Int
        = 4
}
