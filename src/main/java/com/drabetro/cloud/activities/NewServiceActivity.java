/*
 * Chooses its content once the views exist: either a page fragment built by class name, or the
 * member's services and all services loaded from the server. The loaded member list and its
 * adapter are shared with the edit callbacks, so edit mode and removal only work after a load has
 * succeeded. A removal sends the whole remaining list back to the server.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.BaseResultEntity;
import com.drabetro.cloud.entities.PersonalServiceItemEntity;
import com.drabetro.cloud.entities.ServiceNameEntity;
import com.drabetro.cloud.listener.PersonalServiceListener;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.util.ArrayList;
import java.util.List;

import app.adapter.PersonalServiceAdapter;
import app.adapter.ServiceListAdapter;

/**
 * A service of the services page. With "local" true, the page of class "classname" (a fragment),
 * shown here. Otherwise the services of "from": the member's services, each of which the member can
 * take off (PersonalServiceAdapter; the server keeps the edit), and the services by category
 * (ServiceListAdapter).
 */
public class NewServiceActivity extends BaseActivity implements PersonalServiceListener {

    private List<PersonalServiceItemEntity> myServices;
    private PersonalServiceAdapter myServicesAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_service;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.titleView)).setTitle(R.string.service_title);
    }

    @Override
    protected void afterViewInit() {
        if (getIntent().getBooleanExtra("local", false)) {
            // The fragment class is instantiated by reflection from the "classname" extra.
            showPage(getIntent().getStringExtra("classname"));
        } else {
            loadServices(getIntent().getStringExtra("from"));
        }
    }

    private void showPage(String classname) {
        try {
            // The named class needs a public no-argument constructor; if it cannot be found or
            // built, the error is logged and the screen closes rather than staying empty.
            Fragment page = (Fragment) Class.forName(classname).newInstance();
            // commitAllowingStateLoss lets the page go in even if the activity state has already
            // been saved, where a plain commit would throw.
            getSupportFragmentManager().beginTransaction().replace(R.id.service_container, page).commitAllowingStateLoss();
        } catch (ReflectiveOperationException e) {
            Log.e("NewServiceActivity", "no page " + classname, e);
            finish();
        }
    }

    private void loadServices(String from) {
        CTMediaCloudRequest.getInstance().requestServiceList(from, AccountUtils.getMemberId(this), BaseResultEntity.class,
                new CmsSubscriber<BaseResultEntity>(this) {
                    @Override
                    public void onSuccess(BaseResultEntity result) {
                        // A missing recommends list becomes an empty one, so the grid and
                        // onItemRemoved never see null.
                        myServices = result.getRecommends() == null ? new ArrayList<>() : result.getRecommends();
                        myServicesAdapter = new PersonalServiceAdapter(NewServiceActivity.this, myServices);
                        myServicesAdapter.setListener(NewServiceActivity.this);
                        ((GridView) findView(R.id.my_services)).setAdapter(myServicesAdapter);
                        // The categories are copied into a fresh list before they are handed to
                        // ServiceListAdapter.
                        List<ServiceNameEntity> groups = result.getService_type() == null
                                ? new ArrayList<>() : new ArrayList<>(result.getService_type());
                        ((ListView) findView(R.id.service_groups)).setAdapter(new ServiceListAdapter(groups, NewServiceActivity.this));
                        // The services layout is revealed only after both adapters are set; after
                        // a failure only the error toast appears.
                        findView(R.id.services_layout).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtils.show(NewServiceActivity.this, error);
                    }
                });
    }

    @Override
    public void onEditModeChanged(boolean edit) {
        // Depends on loadServices having succeeded, because the adapter is only created in its
        // onSuccess.
        myServicesAdapter.setEditMode(edit);
    }

    /** The server keeps the member's services without this one, in their order. */
    @Override
    public void onItemRemoved(PersonalServiceItemEntity item) {
        StringBuilder froms = new StringBuilder();
        for (PersonalServiceItemEntity service : myServices) {
            // Items are compared by identity, so only the tapped entry is left out; an equal but
            // separate entry stays.
            if (service != item) {
                // A comma goes before every value except the first; for services with "from"
                // values a, b and c, removing b sends "a,c".
                froms.append(froms.length() > 0 ? "," : "").append(service.getFrom());
            }
        }
        // The server receives the full remaining list, not the removed item; success needs no
        // local work.
        CTMediaCloudRequest.getInstance().saveMyServices(AccountUtils.getMemberId(this), froms.toString(), String.class,
                new CmsSubscriber<String>(this) {
                    @Override
                    public void onSuccess(String answer) {
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtils.show(NewServiceActivity.this, error);
                    }
                });
    }

    @Override
    public void onClick(View v) {
    }
}
