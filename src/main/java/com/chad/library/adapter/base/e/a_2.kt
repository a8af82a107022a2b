/*
 * Inflates a layout with the parent's context and layout params without attaching it, leaving
 * insertion to the caller.
 */
package com.chad.library.adapter.base.e

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

object a_2 {

    @JvmStatic
    fun a(parent: ViewGroup, @LayoutRes layoutResId: Int): View {
        return LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
    }
}
