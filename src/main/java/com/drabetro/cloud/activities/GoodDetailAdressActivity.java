/*
 * Reads the member and goods ids, shows or hides the note and receiver sections from the extras,
 * and waits for the submit button. A submit sends the exchange with the three fields as they
 * stand. Success shows a toast and closes the screen; failure shows the server's message and keeps
 * the form for another try.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.ctmediacloud.base.ResultEntity;

/**
 * Confirms the exchange of a goods of the points mall for the member (extra "bind_id"): the
 * exchange statement, the once-only note (extra "islimit" 1) and, for goods that are sent (extra
 * "type" 1), the receiver's name, phone and address.
 */
public class GoodDetailAdressActivity extends BaseActivity {

    private String memberId;
    private String goodId;
    private EditText nameView;
    private EditText phoneView;
    private EditText addressView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_detail_adress;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both ids are kept as the strings given and passed on unchanged.
        memberId = getIntent().getStringExtra("bind_id");
        goodId = getIntent().getStringExtra("good_id");
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.title_view)).setTitle(R.string.exchange_confirm);
        ((TextView) findView(R.id.exchange_statement)).setText(getIntent().getStringExtra("statement"));
        // Only the exact value 1 shows the note; a missing extra reads as 0 and hides it.
        findView(R.id.exchange_limit).setVisibility(getIntent().getIntExtra("islimit", 0) == 1 ? View.VISIBLE : View.GONE);
        // Same rule: without "type" 1 the receiver fields stay hidden.
        findView(R.id.exchange_receiver).setVisibility(getIntent().getIntExtra("type", 0) == 1 ? View.VISIBLE : View.GONE);
        nameView = findView(R.id.exchange_name);
        phoneView = findView(R.id.exchange_phone);
        addressView = findView(R.id.exchange_address);
        findView(R.id.exchange_submit).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        // Only the submit button has this listener, so every click sends. The fields go as typed,
        // untrimmed; when the receiver section is hidden they are sent with whatever they hold,
        // normally empty.
        CTMediaCloudRequest.getInstance().integarlGoodsExchange(memberId, goodId, nameView.getText().toString(),
                phoneView.getText().toString(), addressView.getText().toString(), ResultEntity.class,
                new CmsSubscriber<ResultEntity>(this) {
                    @Override
                    public void onSuccess(ResultEntity result) {
                        ToastUtils.show(activity, R.string.exchange_success);
                        // The screen closes only after a successful exchange.
                        finish();
                    }

                    @Override
                    public void onFailure(String error) {
                        // The server's text is shown, and the form stays filled for a retry.
                        ToastUtils.show(activity, error);
                    }
                });
    }
}
