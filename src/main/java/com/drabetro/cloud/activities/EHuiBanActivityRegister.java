/*
 * Runs the registration form for a name and an ID card number. The Next tap checks both values in
 * order, shows a progress dialog for two seconds and then opens the completion screen with the
 * values as extras "name" and "idCard". A shared text watcher toggles the clear icons and the Next
 * button colour. A tip dialog is built in initView; its confirm button opens the login screen and
 * closes this one, and its cancel button only closes the dialog.
 */
package com.drabetro.cloud.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.pelvelia.PageUtils;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TipDialog;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.flyco.roundview.RoundTextView;
import com.flyco.roundview.RoundViewDelegate;

import java.util.Timer;
import java.util.TimerTask;

public class EHuiBanActivityRegister extends BaseActivity {

    private ImageView backView;
    private RoundTextView nextButton;
    private EditText nameEdit;
    private EditText idCardEdit;
    private ImageView clearNameView;
    private ImageView clearCardView;
    private Dialog progressDialog;
    private TipDialog tipDialog;
    /**
     * Created on the first valid Next tap and then reused; onDestroy cancels it if it exists.
     */
    private Timer timer;
    /**
     * Copied from the fields at tap time so that the delayed task reads the values that passed
     * validation.
     */
    private String userName;
    private String idCardNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ehuiban_register;
    }

    /**
     * The null and isShowing checks let this run from onDestroy even if the dialog was never built
     * or is already closed.
     */
    private void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void initView() {
        PageUtils.setStatusBar(this, 0, true);
        backView = (ImageView) findViewById(R.id.ivBack);
        backView.setOnClickListener(this);
        nextButton = (RoundTextView) findViewById(R.id.txtNext);
        nextButton.setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.etName);
        idCardEdit = (EditText) findViewById(R.id.etIDCard);
        clearNameView = (ImageView) findViewById(R.id.ivClearName);
        clearNameView.setOnClickListener(this);
        clearCardView = (ImageView) findViewById(R.id.ivClearCard);
        clearCardView.setOnClickListener(this);

        RegisterTextWatcher registerTextWatcher = new RegisterTextWatcher();
        nameEdit.addTextChangedListener(registerTextWatcher);
        idCardEdit.addTextChangedListener(registerTextWatcher);

        progressDialog = DialogUtils.getInstance(this).createProgressDialog(null);
        tipDialog = new TipDialog(this);
        tipDialog.getTitleView().setText("提示");
        tipDialog.getContentView().setText("13800000000");
        tipDialog.getConfirmView().setText("登录");
        // Finishing after starting the login screen means the back key from login does not return
        // to this form.
        tipDialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissTipDialog();
                Intent intent =  new Intent(EHuiBanActivityRegister.this, EHuiBanActivityLogin.class);
                startActivity(intent);
                finish();
            }
        });
        tipDialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissTipDialog();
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
            case R.id.txtNext:
                userName = nameEdit.getText().toString();
                idCardNumber = idCardEdit.getText().toString();

                // Checks run in this order: name empty, name format, ID empty, ID format. The
                // first failure shows its toast and returns before anything is scheduled, so an
                // empty name with an empty ID gives only the name prompt.
                if (TextUtils.isEmpty(userName)) {
                    Toast.makeText(activity, "请输入姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtils.isName(userName)) {
                    Toast.makeText(activity, "请输入正确的姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(idCardNumber)) {
                    Toast.makeText(activity, "请输入身份证号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtils.isIdentityNumber(idCardNumber)) {
                    Toast.makeText(activity, "身份证号码格式错误", Toast.LENGTH_SHORT).show();
                    return;
                }

                progressDialog.show();
                // Runs on the Timer's own thread 2000 ms after scheduling, cancels the progress
                // dialog and starts the completion screen.
                TimerTask timerTask = new TimerTask() {
                    public void run() {
                        progressDialog.cancel();
                        Intent intent =  new Intent(EHuiBanActivityRegister.this, EHuiBanActivityRegisterComplete.class);
                        intent.putExtra("name", userName);
                        intent.putExtra("idCard", idCardNumber);
                        startActivity(intent);
                    }
                };
                // Each valid tap schedules its own task on the shared timer, so a second tap
                // within two seconds queues a second launch.
                if (timer == null) {
                    timer = new Timer();
                }
                timer.schedule(timerTask, 2000);
                break;
            case R.id.ivClearName:
                nameEdit.setText("");
                break;
            case R.id.ivClearCard:
                idCardEdit.setText("");
                break;
            case R.id.ivBack:
                finish();
                overridePendingTransition(0,0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer drops any task not yet run, so the completion screen does not open
        // after this screen is destroyed; the timer is null if no tap ever passed validation.
        if (timer != null) {
            timer.cancel();
        }
        dismissProgressDialog();
        dismissTipDialog();
        super.onDestroy();
    }

    class RegisterTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (nameEdit.length() > 0) {
                clearNameView.setVisibility(View.VISIBLE);
            } else {
                clearNameView.setVisibility(View.INVISIBLE);
            }
            if (idCardEdit.length() > 0) {
                clearCardView.setVisibility(View.VISIBLE);
            } else {
                clearCardView.setVisibility(View.INVISIBLE);
            }
            // Next turns the first colour only when both name and ID hold text; if either is empty
            // it shows the grey one.
            RoundViewDelegate nextDelegate = nextButton.getDelegate();
            if (nameEdit.length() > 0 && idCardEdit.length() > 0) {
                nextDelegate.setBackgroundColor(getResources().getColor(R.color.color_3D75C5));
            } else {
                nextDelegate.setBackgroundColor(getResources().getColor(R.color.color_c5c4c4));
            }
        }
    }
}
