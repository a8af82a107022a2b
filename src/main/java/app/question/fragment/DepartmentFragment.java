/*
 * Shows the question departments fetched from the server in a RecyclerView and keeps one of them
 * as the chosen department. The chosen field is seeded from the arguments in initData, used to
 * pre-check the matching row when the list arrives, and replaced on each tap, which also notifies
 * the step listener. getGroupId reads the choice back for the wizard. The loading view covers the
 * list while it loads and shows the empty or failed state, and a tap on the failed state repeats
 * the request.
 */
package app.question.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.listener.QuestionStepListener;
import app.poa.adapter.DepartmentAdapter;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.views.refresh.RefreshAdapter;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.consult.entity.ConsultDepartmentEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsListSubscriber;

import java.util.List;

/**
 * First step of the ask wizard: the departments a question can be put to. A tap chooses one
 * (checked in the list) and moves on; the department handed in as "entity" starts chosen.
 */
public class DepartmentFragment extends BaseFragment implements RefreshAdapter.OnItemClickListener {

    private QuestionStepListener stepListener;
    /**
     * Null until it is set from the arguments or a tap; it is matched against the loaded list by
     * id only, so an argument entity need not be one of the list's own objects.
     */
    private ConsultDepartmentEntity chosen;
    private DepartmentAdapter adapter;
    private LoadingView loadingView;
    /**
     * Kept so onDestroy can cancel it; each reload overwrites it with the newest request.
     */
    private OpenCmsClient request;

    public void setQuestionStepListener(QuestionStepListener listener) {
        stepListener = listener;
    }

    /** The group (department id) chosen, or null while none is. */
    public String getGroupId() {
        return chosen == null ? null : String.valueOf(chosen.getId());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.question_department_fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // A missing "entity" argument leaves chosen null, so no row starts checked.
            chosen = (ConsultDepartmentEntity) getArguments().getSerializable("entity");
        }
    }

    @Override
    protected void initView(View view) {
        RecyclerView list = findView(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(currentActivity));
        adapter = new DepartmentAdapter(currentActivity);
        adapter.setOnItemClickListener(this);
        list.setAdapter(adapter);
        loadingView = findView(R.id.loading_view);
        // Retrying from the failed state runs the same loader, which shows the loading state again
        // first.
        loadingView.setFailedClickListener(this::loadDepartments);
    }

    @Override
    protected void afterViewInit() {
        // Loading waits until initView has created the adapter and loading view that the callbacks
        // use.
        loadDepartments();
    }

    private void loadDepartments() {
        loadingView.showLoading();
        request = CTMediaCloudRequest.getInstance().requestConsultDepartments(ConsultDepartmentEntity.class,
                new CmsListSubscriber<ConsultDepartmentEntity>(currentActivity) {
                    @Override
                    public void onSuccess(List<ConsultDepartmentEntity> departments) {
                        if (departments == null || departments.isEmpty()) {
                            // A null or empty result shows the empty state and leaves whatever
                            // rows the adapter already had.
                            loadingView.showEmpty();
                            return;
                        }
                        loadingView.hideLoading();
                        for (ConsultDepartmentEntity department : departments) {
                            // Every row is set explicitly, e.g. with a chosen id of 7, only the
                            // row whose id is 7 is checked and all others are unchecked.
                            department.setSelected(chosen != null && chosen.getId() == department.getId());
                        }
                        adapter.setList(departments);
                    }

                    @Override
                    public void onFailure(String error) {
                        loadingView.showFailed();
                    }
                });
    }

    @Override
    public void onItemClick(int position, View view) {
        List<ConsultDepartmentEntity> departments = adapter.getList();
        // Afterwards exactly one row is selected: the tapped one.
        for (int i = 0; i < departments.size(); i++) {
            departments.get(i).setSelected(i == position);
        }
        // Stored before the step listener runs, so getGroupId already returns the new department
        // when the wizard moves on.
        chosen = departments.get(position);
        adapter.notifyDataSetChanged();
        if (stepListener != null) {
            stepListener.next(true);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelApiRequest(request);
    }
}
