/*
 * Shows the member's account state and routes the taps on the Mine page. bindAccount reads the
 * account from AccountUtils and sets the name, the avatar and the logout row. It runs at start,
 * again whenever an afterLogin event arrives on the EventBus, and after a successful logout. The
 * bus registration made in afterViewInit is undone in onDestroyView. Logout clears the local
 * account only after the server has answered with success.
 */
package com.drabetro.cloud.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.activities.CjySettingActivity;
import com.drabetro.cloud.activities.MultiCollectActivity;
import com.drabetro.cloud.activities.SysMsgActivity;
import com.drabetro.cloud.activities.ViewHistoryActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.cjy.activityapply.ActivityApplyActivity;
import com.drabetro.cloud.cjy.task.activity.MyGradeActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import app.invite.InviteHelper;
import de.greenrobot.event.EventBus;

/**
 * The "Mine" page: the member's avatar and name (a login prompt when nobody is logged in), their
 * messages, reading history, favourites, level (its task centre) and activity sign-ups (each needs
 * login), invite, settings and logout. The argument "isFromActivity" shows a back button, as
 * MineActivity hosts it.
 */
public class MineFragment extends BaseFragment {

    private ImageView avatarView;
    private TextView nameView;
    private View logoutView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view) {
        // Without arguments the back button stays hidden.
        boolean fromActivity = getArguments() != null && getArguments().getBoolean("isFromActivity");
        findView(R.id.mine_back).setVisibility(fromActivity ? View.VISIBLE : View.GONE);
        avatarView = findView(R.id.mine_avatar);
        nameView = findView(R.id.mine_name);
        logoutView = findView(R.id.mine_logout);
        // All ten views share one listener, and onClick tells them apart by id.
        for (int id : new int[]{R.id.mine_back, R.id.mine_header, R.id.mine_message, R.id.mine_history,
                R.id.mine_collect, R.id.mine_grade, R.id.mine_apply, R.id.mine_invite, R.id.mine_setting, R.id.mine_logout}) {
            findView(id).setOnClickListener(this);
        }
    }

    @Override
    protected void afterViewInit() {
        // Registered only after the views exist, because afterLogin calls bindAccount, which
        // writes to them. The method name and the event type given here must match afterLogin
        // below.
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity.class);
        bindAccount();
    }

    /**
     * Keep stops shrinking tools from removing or renaming this method. It is found by name
     * through EventBus and has no direct caller here.
     */
    @Keep
    public void afterLogin(LoginAccountEntity entity) {
        bindAccount();
    }

    private void bindAccount() {
        AccountEntity account = AccountUtils.getAccountEntity(currentActivity);
        boolean login = AccountUtils.isLogin(currentActivity);
        // The account's getters are called only when login is true, so nothing is read from it
        // while logged out.
        nameView.setText(login ? account.getNickname() : getString(R.string.mine_login_tip));
        // While logged out, null is passed as the url instead of a thumb, so no earlier member's
        // picture is loaded.
        imageLoader.displayImage(login ? account.getThumb() : null, avatarView, ImageOptionsUtils.getHeadOptions());
        // Logout is offered only to a logged-in member.
        logoutView.setVisibility(login ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back, invite, settings and logout are handled before the login check, so they work
        // without an account. Every later tap first sends a logged-out member to login. A tap on
        // the header therefore opens login when logged out and does nothing when logged in, since
        // it has no branch of its own.
        if (id == R.id.mine_back) {
            currentActivity.finish();
        } else if (id == R.id.mine_invite) {
            InviteHelper.InviteActions.openInviteScreen(currentActivity);
        } else if (id == R.id.mine_setting) {
            startActivity(new Intent(currentActivity, CjySettingActivity.class));
        } else if (id == R.id.mine_logout) {
            logout();
        } else if (!AccountUtils.isLogin(currentActivity)) {
            ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN);
        } else if (id == R.id.mine_message) {
            startActivity(new Intent(currentActivity, SysMsgActivity.class));
        } else if (id == R.id.mine_history) {
            startActivity(new Intent(currentActivity, ViewHistoryActivity.class));
        } else if (id == R.id.mine_collect) {
            startActivity(new Intent(currentActivity, MultiCollectActivity.class));
        } else if (id == R.id.mine_grade) {
            startActivity(new Intent(currentActivity, MyGradeActivity.class));
        } else if (id == R.id.mine_apply) {
            startActivity(new Intent(currentActivity, ActivityApplyActivity.class));
        }
    }

    /** Logs the member out on the server, then forgets the account here. */
    private void logout() {
        CTMediaCloudRequest.getInstance().loginOut(AccountUtils.getMemberId(currentActivity), AccountEntity.class,
                new CmsSubscriber<AccountEntity>(currentActivity) {
                    @Override
                    public void onSuccess(AccountEntity result) {
                        // The local account is cleared only after the server confirms. bindAccount
                        // then redraws the page as logged out and hides the logout row.
                        AccountUtils.clearAccount(currentActivity);
                        bindAccount();
                    }

                    @Override
                    public void onFailure(String error) {
                        // Falls back to a fixed message when the server gives no error text.
                        ToastUtils.show(currentActivity, TextUtils.isEmpty(error) ? getString(R.string.logout_failed) : error);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in afterViewInit. Without it, the bus would keep calling
        // afterLogin on a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
