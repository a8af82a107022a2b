/*
 * Inflates official_account_view into itself. bindAccount fills the avatar, name and description
 * from a PlatformDetailEntity, then either sets a tap that opens PublicPlatformDetailActivity with
 * the "accountid" extra or clears it.
 */
package com.drabetro.cloud.officialaccount.views;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.utils.ImageLoaderUtils;

/**
 * The card of an official account: avatar, name and description.
 */
public class OfficialAccountView extends LinearLayout {

    public OfficialAccountView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.official_account_view, this);
    }

    /** Shows the account; openable: a tap opens the account's page (accountId). */
    public void bindAccount(PlatformDetailEntity account, boolean openable, final String accountId) {
        // With a null account the views keep whatever they showed before, but the click listener
        // below is still set or cleared.
        if (account != null) {
            ImageLoaderUtils.displayImage(account.getAvatar(), (ImageView) findViewById(R.id.platform_account_img),
                    ImageOptionsUtils.getHeadOptions());
            ((TextView) findViewById(R.id.platform_account_name)).setText(account.getAccountName());
            ((TextView) findViewById(R.id.platform_desc)).setText(account.getDesc());
        }
        // Passing null when the card is not openable removes a listener left by an earlier bind.
        // The id opened comes from the accountId parameter, not from the entity's getAccountId.
        setOnClickListener(!openable ? null : v -> {
            Intent intent = new Intent(getContext(), PublicPlatformDetailActivity.class);
            intent.putExtra("accountid", accountId);
            getContext().startActivity(intent);
            AnimationUtil.setActivityAnimation(getContext(), 0);
        });
    }
}
