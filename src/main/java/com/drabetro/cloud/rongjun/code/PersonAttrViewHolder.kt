package com.drabetro.cloud.rongjun.code

import android.view.View
import android.widget.CheckBox

import com.cj.yun.sheke.R
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter

class PersonAttrViewHolder(view: View): RecyclerViewWithHeaderFooter.BaseViewHolder(view) {

    private val checkBox: CheckBox = view.findViewById(R.id.checkBox)

    fun bind(item: PersonAttr){
        checkBox.isChecked = item.selected
        checkBox.text = item.title
        // The listener is attached after the checked state is restored, so restoring does not
        // report through this item's listener.
        checkBox.setOnCheckedChangeListener(PersonAttrCheckedChangeListener(item))
    }

}
