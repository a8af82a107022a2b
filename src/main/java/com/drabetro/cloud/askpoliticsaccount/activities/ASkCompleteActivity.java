/*
 * Confirmation screen shown after a question is submitted. Opening it stores a marker in
 * preferences; closing it always posts EBAskEntity on the EventBus. The back-to-consult button
 * also posts EBBackToConsultEntity first, so subscribers see that event before EBAskEntity.
 */
package com.drabetro.cloud.askpoliticsaccount.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.askpoliticsaccount.entity.EBBackToConsultEntity;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.cjy.entity.EBAskEntity;
import com.drabetro.cloud.views.TitleView;
import com.cmstopcloud.librarys.utils.XmlUtils;

import de.greenrobot.event.EventBus;

public class ASkCompleteActivity extends BaseActivity {

    private String intentValue;
    private TextView backToConsultView;

    @Override
    protected int getLayoutId() {
        return R.layout.ask_complet_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing "weizhen" extra becomes an empty string rather than null.
        intentValue = getIntent().getStringExtra("weizhen") != null ? getIntent().getStringExtra("weizhen") : "";
    }

    @Override
    protected void initView() {
        TitleView titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(R.string.put_question_label);
        titleView.findViewById(R.id.title_left).setOnClickListener(this);
        backToConsultView = (TextView) findViewById(R.id.back_to_consult);
        backToConsultView.setOnClickListener(this);
        // Writes the same key and value every time the view is built, so repeated visits leave one
        // stored entry.
        XmlUtils.getInstance(activity).saveKey("askstatement","askstatement");
    }

    @Override
    protected void afterViewInit() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left) {
            finish();
        } else if (id == R.id.back_to_consult) {
            // This post comes before finish(), which then posts EBAskEntity, fixing the order in
            // which subscribers receive the two events.
            EventBus.getDefault().post(new EBBackToConsultEntity());
            finish();
        }
    }

    /**
     * Posts after super.finish(), so every call to finish, whether from the title button or the
     * consult button, sends EBAskEntity exactly once.
     */
    @Override
    public void finish() {
        super.finish();
        EventBus.getDefault().post(new EBAskEntity());
    }

}
