/*
 * Previews and submits the upload entity that the wizard built in its earlier steps. The entity
 * can arrive before or after the view exists, so setUploadEntity and initView both call
 * showQuestion, which fills the preview only once both are present. A tap on submit sends the
 * member id, group id, pid, title and content in one request. On success the completion page
 * opens; on failure the server's text is shown.
 */
package app.question.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.common.listener.QuestionStepListener;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.askpoliticsaccount.activities.ASkCompleteActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.AskQuestionActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.consult.entity.ConsultUploadFileEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * Last step of the ask wizard: shows the question as it will be put and submits it. On success
 * the "question submitted" page opens (and the ask screen, if it hosts the wizard, closes).
 */
public class QuestionSubmitFragment extends BaseFragment {

    private ConsultUploadFileEntity uploadEntity;
    private OpenCmsClient request;

    /** The last step moves the wizard nowhere, so the listener is not needed. */
    public void setQuestionStepListener(QuestionStepListener listener) {
    }

    public void setUploadEntity(ConsultUploadFileEntity uploadEntity) {
        this.uploadEntity = uploadEntity;
        // Called here too because the view may already be built when the entity arrives; if it
        // isn't yet, initView fills the preview later.
        showQuestion();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.question_submit_fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view) {
        findView(R.id.submit_button).setOnClickListener(this);
        showQuestion();
    }

    @Override
    protected void afterViewInit() {
    }

    private void showQuestion() {
        // A null rootView means the layout isn't inflated yet, so there are no views to fill.
        if (rootView == null || uploadEntity == null) {
            return;
        }
        ((TextView) findView(R.id.submit_title)).setText(uploadEntity.getTitle());
        ((TextView) findView(R.id.submit_content)).setText(uploadEntity.getContent());
    }

    @Override
    public void onClick(View v) {
        // Without an entity there is nothing to submit, so the tap is ignored.
        if (uploadEntity == null) {
            return;
        }
        // Each tap starts a new request and overwrites the field, so onDestroy cancels only the
        // latest one.
        request = CTMediaCloudRequest.getInstance().requestConsultSubmit(AccountUtils.getMemberId(currentActivity),
                uploadEntity.getGroupId(), uploadEntity.getPid(), uploadEntity.getTitle(), uploadEntity.getContent(),
                String.class, new CmsSubscriber<String>(currentActivity) {
                    @Override
                    public void onSuccess(String result) {
                        startActivity(new Intent(currentActivity, ASkCompleteActivity.class));
                        AnimationUtil.setActivityAnimation(currentActivity, 0);
                        // Only an AskQuestionActivity host is finished; under any other host, that
                        // screen stays beneath the completion page.
                        if (currentActivity instanceof AskQuestionActivity) {
                            currentActivity.finish();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // The failure text from the server is shown as is.
                        ToastUtils.show(currentActivity, error);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelApiRequest(request);
    }
}
