package com.drabetro.cloud.cjy.live.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The count under a button of the live room's bar (likes, shares), in its own colour. */
class LiveCountView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    fun setCount(count: String) {
        text = count
    }

    fun setCountColor(color: Int) {
        setTextColor(color)
    }
}
