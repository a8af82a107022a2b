/*
 * Renders the title row above a feed section and routes taps on its two clickable parts. bindData
 * stores the item in currentItem and styles the row: top-level sections (parent menu id empty or
 * "0") get the larger blue title and may show the "more" block, while nested ones get smaller grey
 * text. A tap on the "more" block goes through onClick to handleItemClick. That method picks a
 * destination from the item's appstyle and, for the news styles, delegates to getDirectRoute,
 * which picks one from the direct style. A tap on the follow icon toggles the subscription on the
 * server, then updates the shared subscription state kept in AppData.
 */
package com.drabetro.cloud.callera.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.pelvelia.FontUtils;
import app.pelvelia.MiniProgramUtils;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.FindNewsContainersActivity;
import com.drabetro.cloud.activities.HorizontalTikTokVideoActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.TwentyFourMoreActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.broken.activities.BrokeMoreActivity;
import com.drabetro.cloud.changjiangahao.activity.HotRankListActivity;
import com.drabetro.cloud.cjy.home.CjyHomeActivity;
import com.drabetro.cloud.entities.BaseServiceEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SubscripeStatusEntity;
import com.drabetro.cloud.callera.activity.MoreSubscriptionActivity;
import com.drabetro.cloud.callera.entities.SubscriptionsEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

/**
 * Acts as its own click listener for the follow icon and the "more" block; bindDataWithListener
 * can take the "more" block away from it.
 */
public class CalleRaHeaderView extends RelativeLayout implements View.OnClickListener
{
    /**
     * Item last passed to bindData; both click paths and the subscription callback read it.
     */
    private NewItem currentItem;
    private LinearLayout moreLayout;
    private ImageView arrowView;
    private TextView titleView;
    private TextView moreTextView;
    private ImageView focusView;
    private ImageView iconView;
    /**
     * Context given at construction; after initView it is used only to load the title typeface.
     */
    private Context context;

    public CalleRaHeaderView(Context context)
    {
        this(context, null);
    }

    public CalleRaHeaderView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CalleRaHeaderView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    /**
     * Inflates the header layout into this view, so the children found below are its descendants,
     * and routes both clickable children to onClick.
     */
    private void initView(Context context)
    {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_callera_header, this);
        titleView = (TextView) findViewById(R.id.tv_header_title);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        focusView = (ImageView) findViewById(R.id.iv_header_focus);
        moreLayout = (LinearLayout) findViewById(R.id.ll_header_more);
        moreTextView = (TextView) findViewById(R.id.tv_more);
        arrowView = (ImageView) findViewById(R.id.iv_arrow);
        focusView.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
    }

    /**
     * Chooses the screen for a "more" tap from the appstyle: "report" opens the report list, the
     * three news styles go through getDirectRoute, "publiclist" opens the subscription list,
     * "publichots" opens a fixed page in LinkActivity, and "videolist" opens the video player. Any
     * other style opens the item's URL or, without one, its content list.
     */
    private void handleItemClick(Context context, NewItem newItem)
    {

        String appstyle = newItem.getAppstyle();
        if ("report".equals(appstyle))
        {
            BrokeMoreActivity.start(context, newItem.getContentlistid(), newItem.getTitle());
        }
        else if ("news".equals(appstyle) || "bignews".equals(appstyle) || "verticallist".equals(appstyle))
        {
            getDirectRoute(context, newItem);
        }
        else if ("publiclist".equals(appstyle))
        {
            context.startActivity(new Intent(context, MoreSubscriptionActivity.class));
        }
        else if ("publichots".equals(appstyle))
        {
            Intent intent = new Intent(context, LinkActivity.class);
            intent.putExtra("url", "http://m.broadcaster.example/huodong/publicHot/index.html?ids=1342,1,23&a=1");
            intent.putExtra("title", newItem.getTitle());
            context.startActivity(intent);
        }
        else if ("videolist".equals(appstyle))
        {
            // Uses the view's own context instead of the parameter; onClick passes getContext(),
            // so the two are the same on that path.
            Intent videoIntent = new Intent(getContext(), HorizontalTikTokVideoActivity.class);
            // The video list is passed whole as a Serializable extra, and position 0 starts
            // playback at the first clip.
            videoIntent.putExtra("list", (Serializable) newItem.getVideos());
            videoIntent.putExtra("position", 0);
            videoIntent.putExtra("page", 2);
            videoIntent.putExtra("contentId", newItem.getContentid());
            videoIntent.putExtra("menuId", newItem.getMenuid());
            videoIntent.putExtra("siteid", newItem.getSiteid());
            getContext().startActivity(videoIntent);
        }
        else
        {

            // Without a URL the item needs direct style data naming a content list; if that data
            // is absent, the tap opens nothing.
            if (TextUtils.isEmpty(newItem.getUrl()))
            {
                NewItem.DirectStyleData data = newItem.getDirect_style_data();
                if (data == null)
                {
                    return;
                }
                TwentyFourMoreActivity.start(context, data.getContentlist_data() + "",
                        newItem.getTitle(), newItem.getSiteid(), false);
            }
            else
            {
                Intent intent = new Intent(context, LinkActivity.class);
                intent.putExtra("url", newItem.getUrl());
                intent.putExtra("title", newItem.getTitle());
                context.startActivity(intent);
            }
        }
    }

    /**
     * Opens the target described by the item's direct style and its data. Returns true when a
     * needed piece is missing and nothing opens, and false otherwise. False also covers unknown
     * styles and a menu status other than empty, "disable" or "enable". The caller ignores the
     * result.
     */
    private boolean getDirectRoute(Context context, final NewItem newItem)
    {
        // The null check must come first because a switch on a null String throws
        // NullPointerException.
        if (newItem.getDirect_style() == null)
        {
            return true;
        }
        NewItem.DirectStyleData data = newItem.getDirect_style_data();
        String style = newItem.getDirect_style();
        switch (style)
        {
            case "menu":
                if (data == null)
                {
                    return true;
                }
                String status = data.getMenu_data_status();
                // An "enable" status opens the home container for that menu. An empty or "disable"
                // status falls to the else branch and opens the menu through
                // FindNewsContainersActivity. Any other status opens nothing.
                if (!TextUtils.isEmpty(status) && !status.equals("disable"))
                {
                    if (status.equals("enable"))
                    {
                        MenuChildEntity menuChildEntity = new MenuChildEntity();
                        menuChildEntity.setMenuid(data.getMenu_data());
                        Intent intent = new Intent(context, CjyHomeActivity.class);
                        intent.putExtra("outside_menuEntity", menuChildEntity);
                        context.startActivity(intent);
                    }
                }
                else
                {
                    MenuEntity entity = new MenuEntity();
                    entity.setMenuid(data.getMenu_data());
                    // A menu without a type is not opened; the method returns true before any
                    // intent is built.
                    if (data.getMenu_data_type() == null)
                    {
                        return true;
                    }
                    entity.setType(data.getMenu_data_type());
                    entity.setSiteid(newItem.getSiteid());
                    if (!TextUtils.isEmpty(data.getMenu_data_appid()))
                    {
                        // parseInt throws NumberFormatException if the app id text is not a
                        // decimal integer.
                        entity.setAppid(Integer.parseInt(data.getMenu_data_appid()));
                    }
                    if (!TextUtils.isEmpty(data.getMenu_data_url()))
                    {
                        entity.setUrl(data.getMenu_data_url());
                    }
                    // An empty menu name falls back to the section title for the opened screen.
                    if (TextUtils.isEmpty(data.getMenu_data_name()))
                    {
                        entity.setName(newItem.getTitle());
                    }
                    else
                    {
                        entity.setName(data.getMenu_data_name());
                    }
                    Intent intent = new Intent(context, FindNewsContainersActivity.class);
                    intent.putExtra("MenuEntity", entity);
                    // FLAG_ACTIVITY_NEW_TASK lets this start succeed even when the context is not
                    // an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
            case "contentlist":
                if (data == null)
                {
                    return true;
                }
                TwentyFourMoreActivity.start(context, data.getContentlist_data() + "",
                        newItem.getTitle(), newItem.getSiteid(), false);
                break;
            case "url":
                if (data == null)
                {
                    return true;
                }
                Intent intent = new Intent(context, LinkActivity.class);
                intent.putExtra("url", data.getUrl_data());
                intent.putExtra("title", newItem.getTitle());
                context.startActivity(intent);
                break;
            case "mp":
                if (data == null)
                {
                    return true;
                }
                BaseServiceEntity miniProgram = data.getMp_data();
                if (miniProgram == null)
                {
                    return true;
                }
                // The entity's type is overwritten before opening, whatever value the data
                // carried.
                miniProgram.setType("wechat");
                MiniProgramUtils.openMiniProgram(context, miniProgram, "");
                break;
            case "ctmediaTop":
                // The hot-rank screen needs no data from the item, so this case has no null check.
                context.startActivity(new Intent(context, HotRankListActivity.class));
                AnimationUtil.setActivityAnimation(context, 0);
                break;
        }
        return false;
    }

    /**
     * Stores the item for later clicks and restyles the title, icon and follow button from it, so
     * a reused header does not keep the previous item's look.
     */
    public void bindData(NewItem item)
    {
        currentItem = item;
        String appstyle = item.getAppstyle();
        String parentmenuid = item.getParentmenuid();
        // An empty or "0" parent menu id marks a top-level section. For example, parent "0" gets
        // the 17sp blue title and parent "12" gets the 16sp grey one.
        if (TextUtils.isEmpty(parentmenuid) || parentmenuid.equals("0"))
        {
            moreTextView.setTextColor(getResources().getColor(R.color.color_0a5a96));
            // mutate() gives this drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource.
            arrowView.getDrawable().mutate().setTint(getResources().getColor(R.color.color_0a5a96));
            titleView.setTextColor(getResources().getColor(R.color.color_0a5a96));
            // getDimensionPixelSize already returns pixels, which is why the size is applied with
            // COMPLEX_UNIT_PX.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.DIMEN_17SP));
            // The "more" block is shown only when the style is not "publicleftright" and a direct
            // style other than "off" is present.
            if ("publicleftright".equals(appstyle) || TextUtils.isEmpty(item.getDirect_style()) || item.getDirect_style().equals("off"))
            {
                moreLayout.setVisibility(View.GONE);
            }
            else
            {
                moreLayout.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            moreTextView.setTextColor(getResources().getColor(R.color.color_8a8a8a));
            arrowView.getDrawable().mutate().setTint(getResources().getColor(R.color.color_8a8a8a));
            titleView.setTextColor(getResources().getColor(R.color.color_3f3f3f));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.DIMEN_16SP));
        }
        titleView.setTypeface(FontUtils.getTypeface(context));
        titleView.setText(item.getTitle());
        // ImageLoader loads the icon asynchronously; the icon view is hidden when the item has no
        // icon URL.
        if (!TextUtils.isEmpty(item.getIcon()))
        {
            iconView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(item.getIcon(), iconView);
        }
        else
        {
            iconView.setVisibility(View.GONE);
        }
        // Only the "publiclist" style shows the follow button, and its image reflects the
        // subscription state cached in AppData for the item's content list id.
        if (item.getAppstyle() != null && item.getAppstyle().equals("publiclist"))
        {
            focusView.setVisibility(View.VISIBLE);
            focusView.setBackgroundResource(AppData.getInstance().gyIsSubscribed(item.getContentlistid()) ? R.drawable.public_list_focused : R.drawable.public_list_focus);
        } else focusView.setVisibility(View.GONE);
    }

    /**
     * Binds as usual but replaces the "more" click listener, so those taps go to the caller's
     * listener and no longer reach handleItemClick. The replacement stays in place for later
     * bindData calls on this view.
     */
    public void bindDataWithListener(NewItem item, int location, View.OnClickListener listener)
    {
        bindData(item);
        moreLayout.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_header_focus:
                // Subscribing needs a member id, so a logged-out user is sent to login and no
                // request is made.
                if (!AccountUtils.isLogin(getContext()))
                {
                    ActivityUtils.startLoginActivity(getContext(), LoginType.DEFAULT_TYPE);
                    return;
                }
                // The item is captured now because the view may be rebound to another item before
                // the server answers.
                final NewItem requestItem = currentItem;
                // The request asks for the opposite of the cached state: an unsubscribed list
                // sends 1 and a subscribed one sends 0.
                final boolean subscribe = !AppData.getInstance().gyIsSubscribed(requestItem.getContentlistid());
                CTMediaCloudRequest.getInstance().requestGYSubscripe(AccountUtils.getMemberId(getContext()), Integer.parseInt(requestItem.getContentlistid()), subscribe ? 1 : 0, SubscriptionsEntity.class, new CmsSubscriber<SubscriptionsEntity>(getContext())
                {
                    @Override
                    public void onSuccess(SubscriptionsEntity subscriptionsEntity)
                    {
                        // The local state is set to the requested state only after the server
                        // confirms. The icon is redrawn from it, and an event is posted so other
                        // screens refresh.
                        AppData.getInstance().refreshSubscribedData(requestItem.getContentlistid(), subscribe);
                        // The icon is redrawn only if this view still shows the item the request
                        // was made for; otherwise a reused header would show another list's state.
                        if (currentItem == requestItem)
                        {
                            focusView.setBackgroundResource(AppData.getInstance().gyIsSubscribed(requestItem.getContentlistid()) ? R.drawable.public_list_focused : R.drawable.public_list_focus);
                        }
                        EventBus.getDefault().post(new SubscripeStatusEntity());
                    }

                    @Override
                    public void onFailure(String error)
                    {

                    }
                });
                break;
            case R.id.ll_header_more:
                // Reached only while no caller has replaced the listener that initView set on the
                // "more" block.
                handleItemClick(getContext(), currentItem);
                break;
        }
    }
}
