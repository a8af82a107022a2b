/*
 * Lets the member type feedback and send it. A blank text is refused with a toast. Otherwise the
 * trimmed text goes to requestFeedback together with the member id. A success closes the screen,
 * and a failure shows the error text.
 */
package com.drabetro.cloud.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * The member's feedback: a text sent to the server.
 */
public class FeedBackHomeActivity extends BaseActivity {

    private EditText contentView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_home;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.titleView)).setTitle(R.string.feedback);
        contentView = findView(R.id.feedback_content);
        // Only the submit button is wired to this activity, so onClick needs no check on the view
        // id.
        findView(R.id.feedback_submit).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        // Trimmed first so that a text made only of spaces counts as empty.
        String content = contentView.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            ToastUtils.show(this, R.string.feedback_empty);
            return;
        }
        // Object.class is passed because the reply body is never read; only success or failure
        // matters.
        CTMediaCloudRequest.getInstance().requestFeedback(AccountUtils.getMemberId(this), content, Object.class, new CmsSubscriber<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.show(activity, R.string.feedback_sent);
                // Closes the screen only after the server accepted the text, so a failed send
                // keeps what was typed.
                finish();
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(activity, error);
            }
        });
    }
}
