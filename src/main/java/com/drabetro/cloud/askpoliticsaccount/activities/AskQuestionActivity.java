/*
 * Hosts AskQuestionFragment for writing a question or a follow-up. The department entity and the
 * follow-up text come from the intent and are passed to the fragment as arguments. Back presses,
 * from the title button or the hardware key, first go to the fragment so it can step back through
 * its own pages; the activity closes only when the fragment has no earlier page. Permission
 * results are also forwarded to the fragment.
 */
package com.drabetro.cloud.askpoliticsaccount.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.consult.fragment.AskQuestionFragment;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.consult.entity.ConsultDepartmentEntity;
import com.drabetro.cloud.views.TitleView;

public class AskQuestionActivity extends BaseFragmentActivity {
    public static int TYPE_DEFAULT = 0;
    public static int TYPE_ASK = 1;
    public static int TYPE_FOLLOW_UP = 2;
    private AskQuestionFragment questionFragment;
    private String followUp;
    private ConsultDepartmentEntity department;
    private TitleView titleView;
    private TextView backButton;

    @Override
    protected int getLayoutId() {
        return R.layout.ask_edit_select;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no intent, department and followUp both stay null and the fragment receives null
        // arguments.
        if (getIntent() == null) return;
        department = (ConsultDepartmentEntity) getIntent().getSerializableExtra("entity");
        // A missing "zhuiwen" extra becomes an empty string.
        followUp = getIntent().getStringExtra("zhuiwen") != null ? getIntent().getStringExtra("zhuiwen") : "";
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(R.string.put_question_label);
        backButton = (TextView) findViewById(R.id.title_left);
        backButton.setOnClickListener(this);
        // A fragment restored by the fragment manager is reused; otherwise a fresh one is created.
        // The back handling below always talks to this instance.
        Fragment restored = getSupportFragmentManager().findFragmentById(com.mobile.auth.R.id.container);
        if (restored instanceof AskQuestionFragment) {
            questionFragment = (AskQuestionFragment) restored;
            // A restored fragment keeps its saved arguments; this intent's extras are not applied
            // to it again.
            return;
        }
        questionFragment = new AskQuestionFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("entity", department);
        arguments.putString("zhuiwen", followUp);
        questionFragment.setArguments(arguments);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(com.mobile.auth.R.id.container, questionFragment);
        // Allowing state loss lets the add go through even if the activity state has already been
        // saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void afterViewInit() {

    }

    /**
     * The title button asks the fragment to go back one page; only when it reports false does
     * finishActi close the activity with argument 1.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.title_left) {
            if (!questionFragment.goToPreviousPage()) {
                finishActi(AskQuestionActivity.this, 1);
            }
        }
    }

    /**
     * The back key is consumed when the fragment steps back; otherwise default back handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (questionFragment.goToPreviousPage()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The fragment gets the results as well, because it is the part that asked for the
     * permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        questionFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
