/*
 * Shows one subscription's profile with its list of news items, and lets a logged-in user
 * subscribe or unsubscribe. initData reads the member id and the "contentId" intent extra, then
 * afterViewInit calls loadData. On success, loadData stores the subscription and item list, fills
 * the header views and only then builds the recycler view. The subscription field links the load
 * callback to the subscribe button: until a load succeeds, a tap on the button returns early. A
 * successful toggle updates the stored flag, redraws the button and posts a SubscripeStatusEntity
 * on the default EventBus.
 */
package com.drabetro.cloud.callera.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.HorizontalNewsAdapter;
import app.pelvelia.PageUtils;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.entities.SubscripeStatusEntity;
import com.drabetro.cloud.callera.entities.SubscriptionsEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SubscriptionDetailActivity extends BaseFragmentActivity implements RefreshAdapter.OnItemClickListener {

    private TextView backButton;
    private ImageView avatarView,isvIcon;
    private TextView titleView,nameView,descView,subscribeButton;
    /**
     * Member id read once in initData and passed to the detail request; the subscribe request
     * reads the id again at tap time instead.
     */
    private String memberId;
    private RecyclerViewWithHeaderFooter recyclerView;
    private HorizontalNewsAdapter adapter;
    /**
     * Items from the last successful load, handed to the new adapter each time setupRecyclerView
     * runs.
     */
    private List<NewItem> items;
    private LoadingView loadingView;
    private String contentId;
    /**
     * Null until the first successful load; onClick relies on this to ignore subscribe taps made
     * before data arrives.
     */
    private SubscriptionsEntity.Subscription subscription;

    /**
     * Runs from the load success callback, so a retry or repeated load builds a fresh adapter over
     * the new list rather than updating the old one.
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HorizontalNewsAdapter(this, recyclerView);
        adapter.setList(items);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The request callback either fills the page or switches the loading view to its failed state,
     * whose click listener set in initView calls this method again.
     */
    private void loadData() {
        loadingView.showLoading();
        CTMediaCloudRequest.getInstance().getGYSubscriptionDetail(contentId, memberId, NewsItemEntity.class, new CmsSubscriber<NewsItemEntity>(this) {
            @Override
            public void onSuccess(NewsItemEntity entity) {
                loadingView.hideLoading();
                subscription = entity.getPubliclistinfo();
                items = entity.getLists();
                ImageLoader.getInstance().displayImage(subscription.getThumb(),avatarView);
                // Only the exact string "1" shows the icon; any other value hides it.
                isvIcon.setVisibility(subscription.getIsv().equals("1")?View.VISIBLE:View.GONE);
                nameView.setText(subscription.getTitle());
                descView.setText(subscription.getDescription());
                // An issubscribe of 1 draws the subscribed button; 0 or any other value draws the
                // not-subscribed one.
                updateSubscribeState(subscription.getIssubscribe()==1);
                titleView.setText(subscription.getTitle());
                setupRecyclerView();
            }

            @Override
            public void onFailure(String error) {
                loadingView.showFailed();
            }
        });
    }

    /**
     * Text, text colour and background are always set together, so the button's three parts match;
     * true gives the subscribed look.
     */
    private void updateSubscribeState(boolean isChecked){
        subscribeButton.setText(isChecked?R.string.attentioned_label:R.string.add_attention);
        subscribeButton.setTextColor(getResources().getColor(isChecked?R.color.color_ffffff:R.color.color_11aa7d));
        subscribeButton.setBackgroundResource(isChecked?R.drawable.bg_subscriped:R.drawable.bg_subscripe);
    }

    @Override
    public void onItemClick(int position, View view) {
        // The position indexes the adapter built in setupRecyclerView.
        ActivityUtils.startNewsDetailActivity(this,adapter.getItem(position));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscription_detail;
    }

    @Override
    protected void afterViewInit() {
        // Runs after initView has bound the views, so the success callback can write into them.
        loadData();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        memberId = AccountUtils.getMemberId(this);
        // The extra is read without a default, so it is null when the caller omits it.
        contentId = getIntent().getStringExtra("contentId");
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.title_left);
        backButton.setOnClickListener(this);
        BgTool.setTextColorAndIcon(this,backButton,R.string.text_icon_back,R.color.color_ffffff,true);
        titleView = findViewById(R.id.tv_title);
        avatarView = (ImageView) findView(R.id.iv_avatar);
        isvIcon = (ImageView) findView(R.id.iv_isv);
        nameView = (TextView) findView(R.id.tv_name);
        descView = (TextView) findView(R.id.tv_desc);
        subscribeButton = (TextView) findView(R.id.tv_subscribe);
        subscribeButton.setOnClickListener(this);
        recyclerView = (RecyclerViewWithHeaderFooter) findView(R.id.recycler_detail);
        loadingView = (LoadingView) findView(R.id.loadingView);
        // A tap on the failed state retries the whole load.
        loadingView.setFailedClickListener(new LoadingView.LoadingFailedListener() {
            @Override
            public void onFailedClick() {
                loadData();
            }
        });
        PageUtils.setStatusBar(this,0,false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left:
                finish();
                break;
            case R.id.tv_subscribe:
                // There is nothing to toggle before the first load succeeds.
                if(subscription == null){
                    return;
                }
                // Logged-out users go to login instead, and the tap is not remembered, so they
                // must tap again after logging in.
                if(!AccountUtils.isLogin(this)){
                    ActivityUtils.startLoginActivity(this, LoginType.DEFAULT_TYPE);
                }else {
                    // toggles the current subscription state on the server
                    final int targetState = subscription.getIssubscribe()==1?0:1;
                    // With issubscribe 1 the request asks for 0; with 0 or any other value it asks
                    // for 1. The list id is parsed from text, so a value that is not a decimal int
                    // makes parseInt throw NumberFormatException before any request is sent.
                    CTMediaCloudRequest.getInstance().requestGYSubscripe(AccountUtils.getMemberId(this),
                            Integer.parseInt(subscription.getSyscontentlistid()),
                            targetState,
                            SubscriptionsEntity.class, new CmsSubscriber<SubscriptionsEntity>(this) {
                                // The local flag is set to the requested state only after the
                                // server answers, so the button changes only on success.
                                @Override
                                public void onSuccess(SubscriptionsEntity subscriptionsEntity) {
                                    subscription.setIssubscribe(targetState);
                                    updateSubscribeState(subscription.getIssubscribe()==1);
                                    // Posted only after a successful change, so listeners hear
                                    // only of toggles the server accepted.
                                    EventBus.getDefault().post(new SubscripeStatusEntity());
                                }

                                // On failure the flag and button keep their old state.
                                @Override
                                public void onFailure(String error) {

                                }
                            });
                }
                break;
        }
    }
}
