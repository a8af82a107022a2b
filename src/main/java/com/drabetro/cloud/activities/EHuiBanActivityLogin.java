/*
 * Runs the sign-in form, which has two tabs and two fields, and keeps its controls in step with
 * what the user types. Picking a tab changes the first field's hint and sets loginType to 0 or 1.
 * One shared text watcher shows or hides the clear and show-password icons and recolours the next
 * button whenever either field changes. Tapping next closes this screen and, through AppManager,
 * the login-and-register and cloud login screens too.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.pelvelia.PageUtils;

import com.bumptech.glide.Glide;
import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.TabEntity;
import com.cmstopcloud.librarys.utils.AppManager;
import com.flyco.roundview.RoundTextView;
import com.flyco.roundview.RoundViewDelegate;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

public class EHuiBanActivityLogin extends BaseActivity {

    private ImageView backView;
    private CommonTabLayout tabLayout;
    /**
     * The order in which tabs are added is their position, so the first entry is the tab that
     * onTabSelect sees as position 0.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private RoundTextView nextButton;
    private EditText creditCodeEdit;
    private EditText passwordEdit;
    private TextInputLayout creditCodeLayout;
    /**
     * Holds 0 for the first tab and 1 for any other; as an int field it starts at 0 before any tab
     * is picked.
     */
    private int loginType;
    private ImageView clearPswView;
    private ImageView clearNumView;
    private ImageView showPswView;
    /**
     * Tracks whether the password shows as plain text; the show-password tap reads it and then
     * flips it.
     */
    private boolean passwordVisible = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ehuiban_login;
    }

    @Override
    protected void initView() {
        PageUtils.setStatusBar(this, 0, true);
        tabLayout = findViewById(R.id.tablayout);
        backView = (ImageView) findViewById(R.id.ivBack);
        backView.setOnClickListener(this);
        nextButton = (RoundTextView) findViewById(R.id.txtNext);
        nextButton.setOnClickListener(this);
        creditCodeEdit = (EditText) findViewById(R.id.etCreditCode);
        creditCodeLayout = (TextInputLayout) findViewById(R.id.etCreditCodeLayout);
        passwordEdit = (EditText) findViewById(R.id.etPsw);
        clearPswView = (ImageView) findViewById(R.id.ivClearPsw);
        clearPswView.setOnClickListener(this);
        clearNumView = (ImageView) findViewById(R.id.ivClearNum);
        clearNumView.setOnClickListener(this);
        showPswView = (ImageView) findViewById(R.id.ivshowPsw);
        showPswView.setOnClickListener(this);

        tabEntities.add(new TabEntity("自然人登录"));
        tabEntities.add(new TabEntity("法人登录"));

        // One watcher serves both fields; afterTextChanged reads both fields' lengths rather than
        // its Editable, so it works whichever field changed.
        CredentialTextWatcher watcher = new CredentialTextWatcher();
        passwordEdit.addTextChangedListener(watcher);
        creditCodeEdit.addTextChangedListener(watcher);

        // The tab data goes in before the listener is set, so the listener only reacts to later
        // taps.
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // For example, tapping the second tab gives position 1, which sets the credit-code
                // hint and loginType 1; position 0 sets the phone/ID hint and loginType 0.
                if (position == 0) {
                    creditCodeLayout.setHint(getResources().getString(R.string.phone_idcard));
                    loginType = 0;
                } else {
                    creditCodeLayout.setHint(getResources().getString(R.string.credit_code));
                    loginType = 1;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void afterViewInit() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen with no transition and returns false, so the superclass
        // never handles the event.
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            finish();
            overridePendingTransition(0,0);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                overridePendingTransition(0,0);
                break;
            // Closes this screen and also asks AppManager to close the two entry screens, so the
            // user lands below all three.
            case R.id.txtNext:
                finish();
                AppManager.getAppManager().finishActivity(EHuiBanActivityLoginAndRegister.class);
                AppManager.getAppManager().finishActivity(LoginCloudActivity.class);
                break;
            case R.id.ivClearNum:
                creditCodeEdit.setText("");
                break;
            case R.id.ivClearPsw:
                passwordEdit.setText("");
                break;
            case R.id.ivshowPsw:
                // If the password is hidden (false), the plain-text method and the show icon apply
                // and the flag becomes true; if shown (true), it is masked again with the hide
                // icon.
                if (passwordVisible) {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    Glide.with(this)
                            .load(R.drawable.icon_hide)
                            .into(showPswView);
                } else {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    Glide.with(this)
                            .load(R.drawable.icon_show)
                            .into(showPswView);
                }
                // Puts the cursor after the last character so typing goes on at the end after the
                // toggle.
                passwordEdit.setSelection(passwordEdit.length());
                passwordVisible = !passwordVisible;
                break;
        }
    }


    class CredentialTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each icon is set INVISIBLE rather than GONE, so it keeps its space and the layout
            // does not shift as the text appears.
            if (creditCodeEdit.length() > 0) {
                clearNumView.setVisibility(View.VISIBLE);
            } else {
                clearNumView.setVisibility(View.INVISIBLE);
            }
            if (passwordEdit.length() > 0) {
                showPswView.setVisibility(View.VISIBLE);
                clearPswView.setVisibility(View.VISIBLE);
            } else {
                showPswView.setVisibility(View.INVISIBLE);
                clearPswView.setVisibility(View.INVISIBLE);
            }
            RoundViewDelegate nextDelegate = nextButton.getDelegate();
            // The button takes the first colour only when both fields hold text; if either one is
            // empty, for example a code with no password, it takes the grey one.
            if (creditCodeEdit.length() > 0 && passwordEdit.length() > 0) {
                nextDelegate.setBackgroundColor(getResources().getColor(R.color.color_3D75C5));
            } else {
                nextDelegate.setBackgroundColor(getResources().getColor(R.color.color_c5c4c4));
            }
        }
    }
}
