/*
 * Fetches every consult department and titles the page with the one whose id matches the "groupid"
 * extra. The loading view shows progress while the request runs, shows empty when no department
 * matches, and shows failed on an error. Tapping the failed state reruns the same request.
 */
package com.drabetro.cloud.consult.activity;

import android.os.Bundle;
import android.view.View;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.consult.entity.ConsultDepartmentEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsListSubscriber;

import java.util.List;

/**
 * The page of the department "groupid" that replied to a question, titled with its name, which
 * it looks up among the consult departments on the server.
 */
public class ConsultTwoDepartmentActivity extends BaseActivity {

    private LoadingView loadingView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consult_two_department;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        loadingView = findView(R.id.loadingView);
        // A retry repeats the whole load, reading the extra again and asking again for every
        // department.
        loadingView.setFailedClickListener(this::loadDepartment);
    }

    @Override
    protected void afterViewInit() {
        loadDepartment();
    }

    private void loadDepartment() {
        loadingView.showLoading();
        // A missing extra is null, which no id matches, so the page ends in the empty state.
        final String groupId = getIntent().getStringExtra("groupid");
        CTMediaCloudRequest.getInstance().requestConsultDepartments(ConsultDepartmentEntity.class,
                new CmsListSubscriber<ConsultDepartmentEntity>(this) {
                    @Override
                    public void onSuccess(List<ConsultDepartmentEntity> departments) {
                        for (ConsultDepartmentEntity department : departments) {
                            // The int id is compared as text: id 12 matches "12" but not "012" or
                            // " 12".
                            if (String.valueOf(department.getId()).equals(groupId)) {
                                loadingView.hideLoading();
                                ((TitleView) findView(R.id.titleView)).setTitle(department.getName());
                                // Stops at the first match, so with duplicate ids the first
                                // department's name is used.
                                return;
                            }
                        }
                        // Reached only when no department's id matched the extra.
                        loadingView.showEmpty();
                    }

                    @Override
                    public void onFailure(String error) {
                        loadingView.showFailed();
                    }
                });
    }

    @Override
    public void onClick(View v) {
    }
}
