/*
 * Asks the server for the mall of the current member and fills the points line and two lists.
 * loadMall is the only loader: it runs once after the views are built and again on each retry from
 * the loading view, and each call shows the loading state first. The adapters live as long as the
 * screen and are refilled on every success.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.IntegralMallEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import app.adapter.IntegralRuleAdapter;
import app.adapter.ModuleAdapter;

/**
 * The points mall: the member's points, how points are won, and the goods by module; a goods
 * opens its detail, where it is exchanged.
 */
public class IntegralMallActivity extends BaseActivity {

    private LoadingView loadingView;
    private TextView pointsView;
    /**
     * Made with the screen and attached once in initView, so a reload only refills them.
     */
    private final IntegralRuleAdapter ruleAdapter = new IntegralRuleAdapter();
    private final ModuleAdapter moduleAdapter = new ModuleAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_mall;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.title_view)).setTitle(R.string.points_mall);
        pointsView = findView(R.id.mall_points);
        ((ListView) findView(R.id.mall_rules)).setAdapter(ruleAdapter);
        ((ListView) findView(R.id.mall_modules)).setAdapter(moduleAdapter);
        loadingView = findView(R.id.loading_view);
        // A retry calls loadMall again, through a method reference.
        loadingView.setFailedClickListener(this::loadMall);
    }

    @Override
    protected void afterViewInit() {
        loadMall();
    }

    @Override
    public void onClick(View v) {
    }

    private void loadMall() {
        loadingView.showLoading();
        // The member id comes from the stored account at the time of each load.
        CTMediaCloudRequest.getInstance().requestIntegarlMall(AccountUtils.getMemberId(this), IntegralMallEntity.class,
                new CmsSubscriber<IntegralMallEntity>(this) {
                    @Override
                    public void onSuccess(IntegralMallEntity mall) {
                        // A mall without modules counts as empty, even when points and rules came
                        // with it, and none of them are shown.
                        if (mall == null || mall.getModules() == null || mall.getModules().isEmpty()) {
                            loadingView.showEmpty();
                            return;
                        }
                        loadingView.hideLoading();
                        // The member's points go into the my_points text.
                        pointsView.setText(getString(R.string.my_points, mall.getIntegral()));
                        ruleAdapter.setList(activity, mall.getRules());
                        moduleAdapter.setStatement(mall.getStatement());
                        moduleAdapter.setModuleData(activity, mall.getModules(), getString(R.string.credits));
                    }

                    @Override
                    public void onFailure(String error) {
                        // The failed state lets the user tap to retry.
                        loadingView.showFailed();
                    }
                });
    }
}
