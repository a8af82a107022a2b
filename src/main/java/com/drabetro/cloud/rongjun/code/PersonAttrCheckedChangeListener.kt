package com.drabetro.cloud.rongjun.code

import android.widget.CompoundButton

/** Keeps an attribute's selected flag in step with its check box. */
class PersonAttrCheckedChangeListener(private val item: PersonAttr) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        item.selected = isChecked
    }
}
