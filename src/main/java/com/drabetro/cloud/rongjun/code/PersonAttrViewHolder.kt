package com.drabetro.cloud.rongjun.code

import android.view.View
import android.widget.CheckBox

import com.cj.yun.sheke.R
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter

class PersonAttrViewHolder(view: View): RecyclerViewWithHeaderFooter.BaseViewHolder(view) {

    private val checkBox: CheckBox = view.findViewById(R.id.checkBox)

    fun bind(item: PersonAttr){
        // A recycled box still carries the previous item's listener: drop it before the checked
        // state is restored, and attach this item's after, so restoring reports to neither.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = item.selected
        checkBox.text = item.title
        checkBox.setOnCheckedChangeListener(PersonAttrCheckedChangeListener(item))
    }

}
