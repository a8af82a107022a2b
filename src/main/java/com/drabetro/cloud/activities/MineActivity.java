/*
 * Hosts MineFragment on its own screen and closes when a task-completion event arrives. initData
 * sets the status bar and registers this activity with EventBus under the "completeTask" method
 * for TaskEntity events. The registration is removed in onDestroy after the parent's teardown.
 * afterViewInit puts a MineFragment into the container, with an argument marking that it is hosted
 * by an activity.
 */
package com.drabetro.cloud.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.pelvelia.PageUtils;

import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.cjy.task.entity.TaskEntity;
import com.drabetro.cloud.fragments.MineFragment;
import com.mobile.auth.R;

import de.greenrobot.event.EventBus;

public class MineActivity extends BaseFragmentActivity {

    /**
     * Any Context can be passed; the activity is started from it with a plain Intent that carries
     * no extras.
     */
    public static void start(Context activity) {
        Intent intent = new Intent(activity, MineActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        PageUtils.setStatusBar(this, -1, true);
        // The method is given by name, so renaming completeTask would break delivery; this
        // registration must stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(this, "completeTask", TaskEntity.class);
    }

    @Override
    protected void initView() {}

    @Override
    public void onClick(View v) {}

    @Keep
    public void completeTask(TaskEntity task) {
        finish();
    }

    @Override
    protected void afterViewInit() {
        Fragment newFragment = new MineFragment();
        Bundle bundle = new Bundle();
        // This flag tells the fragment it is being shown inside this activity rather than in its
        // usual host.
        bundle.putBoolean("isFromActivity", true);
        newFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, newFragment);
        // commitAllowingStateLoss lets the transaction go through even after the state has been
        // saved, at the risk of losing it on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return com.cj.yun.sheke.R.layout.aty_mine;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
