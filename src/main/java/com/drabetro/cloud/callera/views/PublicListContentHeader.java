/*
 * Header for a subscription's content list, showing its avatar, name, a verified badge and a
 * follow toggle. setData stores the subscription and draws it. Tapping the avatar or name opens
 * the subscription's content list. Tapping the toggle requires login and then asks the server for
 * the opposite of the current follow state, posting a SubscripeStatusEntity event once the server
 * accepts.
 */
package com.drabetro.cloud.callera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.TwentyFourMoreActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.SubscripeStatusEntity;
import com.drabetro.cloud.callera.entities.SubscriptionsEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

public class PublicListContentHeader extends RelativeLayout implements View.OnClickListener
{
    private ImageView avatarView;
    private ImageView isvView;
    private ImageView subscribeView;
    private TextView nameView;
    /**
     * The subscription last bound. The success callback compares it with the one that was clicked
     * before repainting the icon.
     */
    private SubscriptionsEntity.Subscription subscription;

    /**
     * Only the constructors used for XML inflation exist, so this header is created from a layout.
     */
    public PublicListContentHeader(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public PublicListContentHeader(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        inflate(context, R.layout.layout_publiclist_header, this);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        isvView = (ImageView) findViewById(R.id.iv_isv);
        subscribeView = (ImageView) findViewById(R.id.iv_subscripe);
        nameView = (TextView) findViewById(R.id.tv_name);
        subscribeView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        nameView.setOnClickListener(this);

    }

    public void setData(SubscriptionsEntity.Subscription subscription)
    {
        this.subscription = subscription;
        ImageLoader.getInstance().displayImage(subscription.getThumb(), avatarView);
        // An isv value of "1" shows the verified badge; any other value hides it without keeping
        // its space.
        isvView.setVisibility(subscription.getIsv().equals("1") ? VISIBLE : GONE);
        // An issubscribe value of 1 shows the followed icon; any other value shows the follow
        // icon.
        subscribeView.setBackgroundResource(subscription.getIssubscribe() == 1 ? R.drawable.public_list_focused : R.drawable.public_list_focus);
        nameView.setText(subscription.getTitle());
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_name:
            case R.id.iv_avatar:
                // Avatar and name share this path, opening the list by the subscription's
                // syscontentlistid under its title.
                TwentyFourMoreActivity.start(getContext(), subscription.getSyscontentlistid(), subscription.getTitle(), "", false);
                break;
            case R.id.iv_subscripe:
                // If the user is not logged in, the login screen opens and nothing is sent; the
                // user must tap the toggle again afterwards.
                if (!AccountUtils.isLogin(getContext()))
                {
                    ActivityUtils.startLoginActivity(getContext(), LoginType.DEFAULT_TYPE);
                    return;
                }
                // Toggles the follow state: 1 becomes 0, and any other value becomes 1.
                final int requestedState = subscription.getIssubscribe() == 1 ? 0 : 1;
                // Captures the clicked subscription, so the callback updates that object even if
                // setData has bound another one in the meantime.
                final SubscriptionsEntity.Subscription target = subscription;
                // The list id is stored as a string and parsed here; a non-numeric id throws
                // before any request is sent.
                CTMediaCloudRequest.getInstance().requestGYSubscripe(AccountUtils.getMemberId(getContext()), Integer
                        .parseInt(subscription.getSyscontentlistid()), requestedState, SubscriptionsEntity.class, new CmsSubscriber<SubscriptionsEntity>(getContext())
                {
                    @Override
                    public void onSuccess(SubscriptionsEntity entity)
                    {
                        // Local state and icon take the requested state only on success; a failed
                        // request leaves both as they were. A view rebound since shows another item.
                        target.setIssubscribe(requestedState);
                        if (subscription == target) {
                            subscribeView.setBackgroundResource(requestedState == 1 ? R.drawable.public_list_focused : R.drawable.public_list_focus);
                        }
                        // The event carries no data, so receivers only learn that some follow
                        // state changed and must reload to see which.
                        EventBus.getDefault().post(new SubscripeStatusEntity());
                    }

                    @Override
                    public void onFailure(String message)
                    {

                    }
                });
                break;
        }
    }
}
