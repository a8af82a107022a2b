/*
 * A variant of OneLineTwoView that overrides its two hooks to supply OneLineThreeAdapter and a
 * column count of three.
 */
package com.drabetro.cloud.cjy.view

import android.content.Context
import android.util.AttributeSet
import app.adapter.BaseListAdapter
import com.drabetro.cloud.entities.NewItem

class OneLineThreeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0) : OneLineTwoView(context, attrs, defStyleAttr) {
    override fun getAdapter(): BaseListAdapter<NewItem> {
        return OneLineThreeAdapter()
    }

    override fun getNumColumns(): Int {
        return 3
    }
}
