package com.drabetro.cloud.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.drabetro.cloud.base.BaseActivity;

/**
 * A reply form over the screen below: a text field and a send button at the bottom. A tap on the
 * free space closes it; the send button hands the text to submitComment, which a subclass posts.
 */
public abstract class ReplyCommentActivity extends BaseActivity {

    protected EditText et_content;
    protected Dialog dlg_progress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply_comment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        et_content = findView(R.id.et_content);
        findView(R.id.reply_send).setOnClickListener(this);
        findView(R.id.reply_comment_bg).setOnClickListener(this);
        dlg_progress = DialogUtils.getInstance(this).createProgressDialog(getString(R.string.reply_sending));
    }

    @Override
    protected void afterViewInit() {
        et_content.requestFocus();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reply_send) {
            submitComment();
        } else if (v.getId() == R.id.reply_comment_bg) {
            finishActi(this, -1);
        }
    }

    /** Posts the text of et_content. */
    protected abstract void submitComment();
}
