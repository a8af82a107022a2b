/*
 * One onClick serves both buttons. The E-Hui-Ban link opens that screen and leaves this one open.
 * The login button checks the phone, then the password, then sends the request. A success stores
 * the account, sets loggedIn, posts a success event and finishes. onDestroy posts a failure event
 * when the screen finishes without a login, so each time the screen is finished its subscribers
 * get one event, true or false.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import de.greenrobot.event.EventBus;

/**
 * The login screen: the member logs in with phone and password; the account is stored and a
 * LoginAccountEntity with the extra "loginType" is posted. A link opens the E-Hui-Ban login and
 * registration, which closes this screen when it is done.
 */
public class LoginCloudActivity extends BaseActivity {

    /**
     * Echoed in both the success and the failure event; LoginType.DEFAULT_TYPE when the extra is
     * missing.
     */
    private int loginType;
    private EditText phoneView;
    private EditText passwordView;
    /**
     * Tells onDestroy that the success event has already been posted.
     */
    private boolean loggedIn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_cloud;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loginType = getIntent().getIntExtra("loginType", LoginType.DEFAULT_TYPE);
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.titleView);
        titleView.setTitle(getString(R.string.login));
        phoneView = findView(R.id.login_phone);
        passwordView = findView(R.id.login_password);
        findViewById(R.id.login_button).setOnClickListener(this);
        findViewById(R.id.login_ehuiban).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        // The other screen is started without finishing this one.
        if (v.getId() == R.id.login_ehuiban) {
            startActivity(new Intent(this, EHuiBanActivityLoginAndRegister.class));
            return;
        }
        String phone = phoneView.getText().toString().trim();
        // The phone is trimmed and the password is not, so its spaces count.
        String password = passwordView.getText().toString();
        // The phone is checked first: a bad phone and an empty password show only the phone
        // message.
        if (!StringUtils.isMobileNO(phone)) {
            ToastUtils.show(this, R.string.input_valid_phonenum);
            return;
        }
        if (StringUtils.isEmpty(password)) {
            ToastUtils.show(this, R.string.input_password);
            return;
        }
        CTMediaCloudRequest.getInstance().requestLogin(phone, password, AccountEntity.class, new CmsSubscriber<AccountEntity>(this) {
            @Override
            public void onSuccess(AccountEntity account) {
                AccountUtils.setAccountEntity(activity, account);
                // Set before finish, so the coming onDestroy posts no failure event.
                loggedIn = true;
                EventBus.getDefault().post(new LoginAccountEntity(loginType, true));
                finish();
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(activity, error);
            }
        });
    }

    /** Closed without a login, the screen tells its subscribers that the login did not succeed. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the screen is only recreated, e.g. on rotation, so no failure
        // event is posted then.
        if (isFinishing() && !loggedIn) {
            EventBus.getDefault().post(new LoginAccountEntity(loginType, false));
        }
    }
}
