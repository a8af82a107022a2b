/*
 * The holder looks up its three views once, when it is created. bindData runs for each position it
 * is reused for: it sets the picture, name and description and replaces the click listener. A tap
 * then uses the context passed to the constructor to open the account's detail page.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * An official account's row of a news list: its picture, name and description; a tap opens the
 * account.
 */
public class PlatformItemViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {

    private final Context context;
    private final ImageView avatar;
    private final TextView name;
    private final TextView desc;

    public PlatformItemViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        avatar = itemView.findViewById(R.id.platform_account_img);
        name = itemView.findViewById(R.id.platform_account_name);
        desc = itemView.findViewById(R.id.platform_desc);
    }

    public void bindData(final NewItem item) {
        // The head picture is loaded asynchronously with the head-image display options.
        ImageLoader.getInstance().displayImage(item.getThumb(), avatar, ImageOptionsUtils.getHeadOptions());
        name.setText(item.getTitle());
        desc.setText(item.getDesc());
        // A missing or empty description is hidden, so the row does not keep a blank line for it.
        desc.setVisibility(TextUtils.isEmpty(item.getDesc()) ? View.GONE : View.VISIBLE);
        // The listener is replaced on each bind and captures the current item, so a recycled
        // holder opens the account it now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PublicPlatformDetailActivity.class);
                // The account is identified by the item's contentid, under the key "accountid".
                intent.putExtra("accountid", item.getContentid());
                context.startActivity(intent);
            }
        });
    }
}
