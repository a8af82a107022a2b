package com.drabetro.cloud.cjy.live.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A small count shown over the corner of a button. */
class BadgeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    fun setBadgeText(text: String) {
        this.text = text
    }
}
