/*
 * Shows a live room's chat list and keeps the comment being typed: initData reads the room id,
 * initView builds the adapter and views with it, and afterViewInit starts the first load. The same
 * loadChat runs again from the failed view's retry tap and when a reply screen returns with
 * success.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import app.adapter.LiveChatAdapter;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.LiveMetaDataEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsListSubscriber;

import java.util.List;

/**
 * A live room's detail: its chat (the room "liveid", asked of the server) in LiveChatAdapter's
 * bubbles, and the comment the member is writing. A tap on another's message opens the reply
 * form; when a reply was posted (result 500), the chat is read again.
 */
public class DetailLiveActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult; only a result started with this code and ending in
     * RESULT_OK reloads the chat.
     */
    private static final int REQUEST_REPLY = 500;

    private int liveId;
    private LiveChatAdapter adapter;
    private LoadingView loadingView;
    private EditText draftView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_live;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra gives room 0, which is still passed to both the adapter and the chat
        // request.
        liveId = getIntent().getIntExtra("liveid", 0);
    }

    @Override
    protected void initView() {
        // The adapter gets the room id too, alongside the activity as its context.
        adapter = new LiveChatAdapter(this, liveId);
        ((ListView) findView(R.id.live_chat_list)).setAdapter(adapter);
        draftView = findView(R.id.live_comment_draft);
        loadingView = findView(R.id.loadingView);
        // A tap on the failed state repeats the whole request, showing the loading state again.
        loadingView.setFailedClickListener(this::loadChat);
    }

    @Override
    protected void afterViewInit() {
        loadChat();
    }

    /** The comment the member has typed and not sent. */
    public String getCommentDraft() {
        // Read straight from the edit field, so it is whatever is typed at call time, possibly an
        // empty string.
        return draftView.getText().toString();
    }

    private void loadChat() {
        loadingView.showLoading();
        CTMediaCloudRequest.getInstance().requestLiveChat(liveId, LiveMetaDataEntity.class,
                new CmsListSubscriber<LiveMetaDataEntity>(this) {
                    @Override
                    public void onSuccess(List<LiveMetaDataEntity> messages) {
                        // An empty or null answer shows the empty state and returns before
                        // setList, so rows from an earlier load stay in the adapter.
                        if (messages == null || messages.isEmpty()) {
                            loadingView.showEmpty();
                            return;
                        }
                        loadingView.hideLoading();
                        // Only reached with at least one message; the whole list is replaced.
                        adapter.setList(DetailLiveActivity.this, messages);
                    }

                    @Override
                    public void onFailure(String error) {
                        loadingView.showFailed();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a cancelled reply leaves the chat as it is.
        if (requestCode == REQUEST_REPLY && resultCode == RESULT_OK) {
            loadChat();
        }
    }

    @Override
    public void onClick(View v) {
    }
}
