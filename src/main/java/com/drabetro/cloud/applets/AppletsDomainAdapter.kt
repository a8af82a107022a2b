/*
 * Binds each domain tab row: the name, an underline shown only when the item is selected, and
 * selected or plain colors for the text and the row background.
 */
package com.drabetro.cloud.applets

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.yun.sheke.R

class AppletsDomainAdapter : BaseQuickAdapter<AppletDomainEntity.AppletDomainItem, BaseViewHolder>(R.layout.domain_item) {
    override fun convert(helper: BaseViewHolder, item: AppletDomainEntity.AppletDomainItem) {
        helper.setText(R.id.txt_domain_name, item.value)
        // Every style is set in both states because rows are recycled and would otherwise keep the
        // previous item's look.
        helper.setBackgroundColor(R.id.line, ContextCompat.getColor(context, R.color.color_c2402B))
        helper.setGone(R.id.line, !item.isSelected)
        helper.setTextColor(
            R.id.txt_domain_name,
            if (item.isSelected) ContextCompat.getColor(context, R.color.color_c2402B) else ContextCompat.getColor(context, R.color.color_666666)
        )

        helper.setBackgroundColor(
            R.id.rl_domain,
            if (item.isSelected) ContextCompat.getColor(context, R.color.color_ffffff) else ContextCompat.getColor(context, R.color.color_F7F8FA)
        )
    }

}
