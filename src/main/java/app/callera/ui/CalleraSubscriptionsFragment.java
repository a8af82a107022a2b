/*
 * Shows a pull-to-refresh list of subscriptions for the current member, in the mode given by the
 * "show" argument. afterViewInit reads the stored refresh time, sets the member id and the login
 * tip from the login state, and starts a pull refresh. That refresh leads to loadSubscriptions,
 * which requests the list and rebuilds the adapter on success. Login and subscription-status
 * events from EventBus re-run afterViewInit, and onDestroy unregisters them. A successful load
 * stores the time in seconds under a preference key and shows a formatted label.
 */
package app.callera.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.feed.adapter.SubscriptionAdapter;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.entities.SubscripeStatusEntity;
import com.drabetro.cloud.callera.entities.SubscriptionsEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

import de.greenrobot.event.EventBus;

public class CalleraSubscriptionsFragment extends BaseFragment implements PullToRefreshBases.OnRefreshListener<RecyclerViewWithHeaderFooter> {
    private RecyclerViewWithHeaderFooter recyclerView;
    private PullToRefreshRecyclerView refreshView;
    private SubscriptionsEntity subscriptions;
    /**
     * Taken from the "show" argument; "block" is the only value tested. A missing argument leaves
     * it null, and the equals calls then throw NullPointerException.
     */
    private String showType;
    private LoadingView loadingView;
    /**
     * Empty string when logged out, otherwise the logged-in member's id; sent with every request.
     */
    private String memberId;
    /**
     * Seconds since the epoch, defaulting to 0 when nothing has been saved yet.
     */
    private long lastRefreshTime;
    private ImageView loginTipView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gy_subscriptions;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Events are delivered by method name to afterLogin and subscripeStatueChange below, so
        // renaming those methods stops delivery.
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity.class);
        EventBus.getDefault().register(this, "subscripeStatueChange", SubscripeStatusEntity.class);
    }

    @Override
    protected void initView(View view) {
        loginTipView = findView(R.id.iv_login_tip);

        refreshView = findView(R.id.pullToRefresh);
        recyclerView = refreshView.getRefreshableView();
        loadingView = findView(R.id.loadingView);

        // Only pull-down refresh is enabled; onPullUpToRefresh is left empty because pull-up
        // loading is off.
        refreshView.setPullLoadEnabled(false);
        refreshView.setPullRefreshEnabled(true);
        refreshView.setScrollLoadEnabled(false);
        refreshView.setOnRefreshListener(this);

        // A retry from the failed state shows the spinner and calls loadSubscriptions directly,
        // without the pull animation.
        loadingView.setFailedClickListener(new LoadingView.LoadingFailedListener() {
            @Override
            public void onFailedClick() {
                loadingView.showLoading();
                loadSubscriptions();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the login tip is handled; the listener is attached to it only when the tip is
            // shown.
            case R.id.iv_login_tip:
                ActivityUtils.startLoginActivity(currentActivity, LoginType.DEFAULT_TYPE);
                break;
        }
    }

    @Override
    protected void afterViewInit() {
        lastRefreshTime = XmlUtils.getInstance(currentActivity).getKeyLongValue("GY_SUBSCRIPTIONS_REFRESH_KEY", 0L);
        // getArguments() must be non-null here, or this line throws.
        showType = getArguments().getString("show");
        // Logged out: memberId is empty and the tip is shown only in "block" mode. In other modes
        // its visibility is left unchanged. Logged in: the tip is hidden.
        if (!AccountUtils.isLogin(currentActivity)) {
            memberId = "";
            if (showType.equals("block")) {
                loginTipView.setVisibility(View.VISIBLE);
                loginTipView.setOnClickListener(this);
            }
        } else {
            loginTipView.setVisibility(View.GONE);
            memberId = AccountUtils.getMemberId(currentActivity);
        }
        // No request is made here directly; loading comes through onPullDownToRefresh, the
        // listener registered in initView.
        refreshView.doPullRefreshing(true, 50L);
    }

    /**
     * The pull animation ends on both outcomes, but only a successful load updates the stored time
     * and label.
     */
    private void finishRefresh(boolean successed) {
        refreshView.onPullDownRefreshComplete();
        if (successed) {
            saveRefreshTime();
        }
    }

    private void bindAdapter() {
        // A new adapter is built on every successful load rather than updating the old one in
        // place.
        SubscriptionAdapter adapter = new SubscriptionAdapter(currentActivity, subscriptions);
        recyclerView.setAdapter(adapter);
    }

    private void loadSubscriptions() {
        CTMediaCloudRequest.getInstance().getMoreSubscriptions(memberId, showType,
                SubscriptionsEntity.class, new CmsSubscriber<SubscriptionsEntity>(currentActivity) {
                    @Override
                    public void onSuccess(SubscriptionsEntity entity) {
                        loadingView.hideLoading();
                        finishRefresh(true);
                        subscriptions = entity;
                        bindAdapter();
                    }

                    @Override
                    public void onFailure(String error) {
                        // The failed state offers the retry set up in initView; the old list and
                        // the stored time are kept.
                        loadingView.showFailed();
                        finishRefresh(false);
                    }
                });
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        loadSubscriptions();
    }

    /**
     * A successful login re-runs afterViewInit, which reads the new member id, hides the tip and
     * refreshes again.
     */
    public void afterLogin(LoginAccountEntity entity) {
        if (entity.isSuccess) {
            afterViewInit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only "block" mode reloads on a subscription change; other modes ignore the event.
     */
    public void subscripeStatueChange(SubscripeStatusEntity statusEntity) {
        if (showType.equals("block")) {
            afterViewInit();
        }
    }

    private void saveRefreshTime() {
        // The label uses milliseconds while the stored value is seconds, e.g. 1700000000123 ms is
        // saved as 1700000000.
        String label = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        lastRefreshTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(currentActivity).saveKey("GY_SUBSCRIPTIONS_REFRESH_KEY", lastRefreshTime);
        refreshView.setLastUpdatedLabel(label);
    }
}
