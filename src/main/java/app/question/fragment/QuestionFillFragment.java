/*
 * Collects the question's title and content from two text fields, checks them, and stores them on
 * the upload entity, which the host can set beforehand or read back afterwards. The next button is
 * the only click source; a valid tap writes the trimmed texts and then advances the wizard through
 * the step listener.
 */
package app.question.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.common.listener.QuestionStepListener;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.consult.entity.ConsultUploadFileEntity;

/**
 * Second step of the ask wizard: the question's title and content. "Next" moves on only when
 * both are written, and keeps them in the upload entity.
 */
public class QuestionFillFragment extends BaseFragment {

    private QuestionStepListener stepListener;
    private ConsultUploadFileEntity uploadEntity;
    private EditText titleEdit;
    private EditText contentEdit;

    public void setQuestionStepListener(QuestionStepListener listener) {
        stepListener = listener;
    }

    public ConsultUploadFileEntity getUploadEntity() {
        return uploadEntity;
    }

    public void setUploadEntity(ConsultUploadFileEntity uploadEntity) {
        this.uploadEntity = uploadEntity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.question_fill_fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view) {
        titleEdit = findView(R.id.question_title);
        contentEdit = findView(R.id.question_content);
        findView(R.id.question_next).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        // Both texts are trimmed first, so a field holding only spaces counts as empty.
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        // The title is checked before the content, so when both are empty only the title toast
        // shows.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show(currentActivity, R.string.consult_title_empty);
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(currentActivity, R.string.consult_content_empty);
            return;
        }
        // Created here only when the host never set one; the host then has to read it back through
        // getUploadEntity.
        if (uploadEntity == null) {
            uploadEntity = new ConsultUploadFileEntity();
        }
        uploadEntity.setTitle(title);
        uploadEntity.setContent(content);
        if (stepListener != null) {
            stepListener.next(true);
        }
    }
}
