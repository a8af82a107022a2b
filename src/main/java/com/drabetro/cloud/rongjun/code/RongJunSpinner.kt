/*
 * Customises CmsSpinner only by supplying its own layout and text colour resources, and
 * @JvmOverloads lets it be inflated from XML.
 */
package com.drabetro.cloud.rongjun.code

import android.content.Context
import android.util.AttributeSet

import com.cj.yun.sheke.R
import com.drabetro.cloud.views.CmsSpinner

class RongJunSpinner @JvmOverloads  constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : CmsSpinner(context, attrs, defStyleAttr){

    override fun getLayoutId(): Int {
        return R.layout.rongjun_code_spinner
    }

    override fun getTextColor(): Int {
        return R.color.color_333333
    }


}
