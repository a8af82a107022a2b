/*
 * Binds each NewItem into the horizonial_official_accounts_item row layout. It loads the avatar
 * image into the avatar ImageView, shows the account name and styles a status label from
 * issubscribed. BaseQuickAdapter supplies the holder and calls convert once for each bound item.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.yun.sheke.R
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.utils.ImageLoaderUtils

class OfficialAccountsAdapter : BaseQuickAdapter<NewItem, BaseViewHolder>(R.layout.horizonial_official_accounts_item) {

    override fun convert(holder: BaseViewHolder, item: NewItem) {
        ImageLoaderUtils.displayImage(item.avatar,holder.getView<View>(R.id.iv_official_accounts_avatar) as ImageView,ImageOptionsUtils.getListOptions(7))
        holder.setText(R.id.txt_official_accounts_name,item.account_name)
        // Both branches set the text, text colour and background, so a recycled row never keeps
        // the look of the previous item's follow state.
        if (item.issubscribed){
            holder.setText(R.id.txt_official_accounts_status,context.getString(R.string.attentioned_label))
            holder.setTextColorRes(R.id.txt_official_accounts_status,R.color.color_cccccc)
            holder.setBackgroundResource(R.id.txt_official_accounts_status, R.drawable.followed_status_bg)
        }else{
            holder.setText(R.id.txt_official_accounts_status,context.getString(R.string.attention_label))
            holder.setTextColorRes(R.id.txt_official_accounts_status,R.color.color_cb3327)
            holder.setBackgroundResource(R.id.txt_official_accounts_status, R.drawable.follow_status_bg)
        }
    }
}
