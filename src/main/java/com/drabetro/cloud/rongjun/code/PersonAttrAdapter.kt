/*
 * Shows PersonAttr entries in a RecyclerView, inflating one check-box row per item and handing
 * each position's item to PersonAttrViewHolder.bind.
 */
package com.drabetro.cloud.rongjun.code

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.cj.yun.sheke.R
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter
import com.cmstopcloud.librarys.views.refresh.RefreshAdapter

class PersonAttrAdapter(context: Context): RefreshAdapter<PersonAttr>(context){

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewWithHeaderFooter.BaseViewHolder {
        // Passing the parent without attaching gives the row proper layout params, while the
        // RecyclerView adds it itself.
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.rongjun_select_person_attr_item_view, parent, false)
        return PersonAttrViewHolder(inflate)
    }

    override fun onBindItemViewHolder(holder: RecyclerViewWithHeaderFooter.BaseViewHolder, position: Int) {
        // Only PersonAttrViewHolder rows are bound; any other holder type the base class creates
        // is left untouched.
        if(holder is PersonAttrViewHolder) {
            holder.bind(mList[position])
        }
    }

}
