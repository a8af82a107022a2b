/*
 * Screen for the last step of an account sign-up: it takes a phone number, an SMS code and a
 * password, and sends them with the name and ID number from the launching Intent. The send-code
 * button checks the number, sends a code request and locks itself for a 60-second countdown. The
 * complete button reads all three fields again, rejects any that is empty, and shows a progress
 * dialog while the register request runs. One InputWatcher keeps the clear and show-password icons
 * and the complete button's colour in step with the fields. A successful registration closes this
 * screen and three earlier screens of the flow.
 */
package com.drabetro.cloud.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.EHuiBanRealNameAuthEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AppManager;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.flyco.roundview.RoundTextView;
import com.flyco.roundview.RoundViewDelegate;

public class EHuiBanActivityRegisterComplete extends BaseActivity {

    /**
     * Written from the fields only when the complete button is pressed, then read by register().
     */
    private String verifyCode;
    private String password;
    /**
     * Created once in initView and restarted on each valid send-code click; it must be cancelled
     * in onDestroy so a tick does not reach a destroyed view.
     */
    private CodeCountDownTimer countDownTimer;
    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText pswEdit;
    private RoundTextView sendCodeButton;
    private RoundTextView completeButton;
    private ImageView backButton;
    private ImageView clearPhoneButton;
    private ImageView clearCodeButton;
    private ImageView clearPswButton;
    private ImageView showPswButton;
    /**
     * Tracks whether the password is shown as plain text; the show-password click flips it after
     * swapping the transformation.
     */
    private boolean pswVisible=false;

    @Override
    protected void initData(Bundle savedInstanceState) {
       // Missing extras become empty strings, so register() never sends null for the name or the
       // ID number.
       realName = getIntent().getStringExtra("name");
        idCard = getIntent().getStringExtra("idCard");
        if(realName == null){
            realName = "";
        }
        if(idCard == null){
            idCard = "";
        }
    }

    /**
     * One dialog is made in initView and reused; showProgress and dismissProgress only act when
     * its showing state needs to change, so repeated calls are harmless.
     */
    private Dialog progressDialog;
    @Override
    protected void initView() {
        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);
        sendCodeButton = findViewById(R.id.txt_phone_code);
        sendCodeButton.setOnClickListener(this);
        completeButton = findViewById(R.id.txtComplete);
        completeButton.setOnClickListener(this);
        phoneEdit = findViewById(R.id.etPhoneNum);
        codeEdit = findViewById(R.id.etCode);
        pswEdit = findViewById(R.id.etPsw);
        clearPhoneButton = findViewById(R.id.ivClearPhoneNum);
        clearPhoneButton.setOnClickListener(this);
        clearCodeButton = findViewById(R.id.ivClearPhoneCode);
        clearCodeButton.setOnClickListener(this);
        clearPswButton = findViewById(R.id.ivClearPsw);
        clearPswButton.setOnClickListener(this);
        showPswButton = findViewById(R.id.ivshowPsw);
        showPswButton.setOnClickListener(this);
        // 60 000 ms with a 1 000 ms interval gives about one onTick per second, and then onFinish
        // re-enables the button.
        countDownTimer = new CodeCountDownTimer(60*1000,1000);
        // One watcher serves all three fields because afterTextChanged rechecks every field, not
        // only the one that changed.
        InputWatcher inputWatcher = new InputWatcher();
        phoneEdit.addTextChangedListener(inputWatcher);
        pswEdit.addTextChangedListener(inputWatcher);
        codeEdit.addTextChangedListener(inputWatcher);

        progressDialog = DialogUtils.getInstance(this).createProgressDialog(null);

    }
    public  void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    public  void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
    /**
     * Set by sendCode and also by the complete click, so register() always sends the number that
     * was last read from the field.
     */
    private String phoneNum;
    private String realName;
    private String idCard;
    private void register() {
        showProgress();
        // The two empty strings and the 1 are fixed arguments; the credentials all come from the
        // fields filled in by onClick.
        CTMediaCloudRequest.getInstance().eHuiBanRegister(realName, password, idCard, phoneNum, verifyCode, "", "", 1, EHuiBanRealNameAuthEntity.class, new CmsSubscriber<EHuiBanRealNameAuthEntity>(this){
            @Override
            public void onSuccess(EHuiBanRealNameAuthEntity entity) {
                dismissProgress();
                Log.d("22222", "onSuccess: "+entity);
                if (entity != null){
                    entity.getRealnameauth();
                }
                // On success this screen closes first, and then the other screens of the flow are
                // closed through AppManager, so the user does not return into them.
                finish();
                AppManager.getAppManager().finishActivity(EHuiBanActivityRegister.class);
                AppManager.getAppManager().finishActivity(EHuiBanActivityLoginAndRegister.class);
                AppManager.getAppManager().finishActivity(LoginCloudActivity.class);
            }

            @Override
            public void onFailure(String message) {
                dismissProgress();
                Log.d("22222", "onFailure: "+message);
                // On failure only the dialog is closed; the fields keep their input so the user
                // can correct it and submit again.
                Toast.makeText(EHuiBanActivityRegisterComplete.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //发送验证码
    private void sendCode() {
        // Stores the number in the shared field, which onClick checks again right after this call
        // returns.
        phoneNum = phoneEdit.getText().toString();
        if (!StringUtils.isMobileNO(phoneNum)) {
            Toast.makeText(activity, "手机号格式有误", Toast.LENGTH_SHORT).show();
            return;
        }
        CTMediaCloudRequest.getInstance().eHuiBanSendCode(phoneNum, EHuiBanRealNameAuthEntity.class, new CmsSubscriber<EHuiBanRealNameAuthEntity>(this){
            @Override
            public void onSuccess(EHuiBanRealNameAuthEntity entity) {
                Log.d("22222", "onSuccess: "+entity);
                if (entity != null){
                    entity.getRealnameauth();
                }
            }

            @Override
            public void onFailure(String message) {
                Log.d("22222", "onFailure: "+message);
                Toast.makeText(EHuiBanActivityRegisterComplete.this,""+message.toString(),Toast.LENGTH_SHORT).show();
            }
        });

    }


    @Override
    protected void afterViewInit() {

    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ehuiban_register_complete;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.txt_phone_code:
                //先发送验证码
                sendCode();
                // This repeats sendCode's format check on the number it just stored, so an invalid
                // number starts no countdown and leaves the button enabled.
                if (!StringUtils.isMobileNO(phoneNum)) break;
                // The countdown and the disabled state begin once the request is issued, whatever
                // its result. Only onFinish turns the button back on.
                countDownTimer.start();
                sendCodeButton.setEnabled(false);
                // This is the locked colour; onFinish brings back the active colour along with the
                // enabled state.
                sendCodeButton.getDelegate().setBackgroundColor(0xffA9BCD7);
                break;
            case R.id.txtComplete:
                // All three values are read again at submit time instead of being cached from the
                // watcher, so any edit made after a code request is still sent.
                phoneNum = phoneEdit.getText().toString();
                verifyCode = codeEdit.getText().toString();
                password = pswEdit.getText().toString();
                // The checks run in field order and stop at the first empty one, so only one
                // prompt shows at a time.
                if(TextUtils.isEmpty(phoneNum)){
                    Toast.makeText(activity,"请输入手机号",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(verifyCode)){
                    Toast.makeText(activity,"请输入验证码",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(password)){
                    Toast.makeText(activity,"请输入密码",Toast.LENGTH_SHORT).show();
                    return;
                }
                //发起注册
                register();
                break;
            case R.id.ivClearPhoneNum:
                phoneEdit.setText("");
                break;
            case R.id.ivClearPhoneCode:
                codeEdit.setText("");
                break;
            case R.id.ivClearPsw:
                pswEdit.setText("");
                break;
            case R.id.ivshowPsw:
                // When the password is visible it is masked again with the hide icon; otherwise it
                // is unmasked with the show icon.
                if(pswVisible){
                    pswEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    Glide.with(this).load(R.drawable.icon_hide).into(showPswButton);
                } else {
                    pswEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    Glide.with(this).load(R.drawable.icon_show).into(showPswButton);
                }
                // Changing the transformation can move the caret, so it is put back at the end of
                // the text.
                pswEdit.setSelection(pswEdit.length());
                pswVisible = !pswVisible;
                break;
        }
    }

    class InputWatcher implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(phoneEdit.length()>0){
                clearPhoneButton.setVisibility(View.VISIBLE);
            } else {
                clearPhoneButton.setVisibility(View.INVISIBLE);
            }
            if(codeEdit.length() >0){
                clearCodeButton.setVisibility(View.VISIBLE);
            } else {
                clearCodeButton.setVisibility(View.INVISIBLE);
            }
            if(pswEdit.length()>0){
                showPswButton.setVisibility(View.VISIBLE);
                clearPswButton.setVisibility(View.VISIBLE);
            } else {
                showPswButton.setVisibility(View.INVISIBLE);
                clearPswButton.setVisibility(View.INVISIBLE);
            }
            // The complete button only changes colour here and stays clickable; the empty-field
            // checks in onClick are what block a submit.
            RoundViewDelegate delegate = completeButton.getDelegate();

            if(codeEdit.length() > 0 && phoneEdit.length() > 0 && pswEdit.length() > 0){
                delegate.setBackgroundColor(getResources().getColor(R.color.color_3D75C5));
            } else {
                delegate.setBackgroundColor(getResources().getColor(R.color.color_c5c4c4));
            }
        }
    }
    class CodeCountDownTimer extends CountDownTimer{

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            if(sendCodeButton!=null){
                // Subtracting 1 ms keeps the first tick below 60: at 60 000 ms left it shows (59
                // 999)/1000 = 59, and at 1 000 ms it shows 0.
                sendCodeButton.setText((millisUntilFinished - 1)/1000+"s重新发送");
            }
        }
        @Override
        public void onFinish() {
            // The null check covers a tick or finish that arrives before initView has set the
            // button.
            if(sendCodeButton!=null){
                sendCodeButton.setText("获取验证码");
                sendCodeButton.setEnabled(true);
                sendCodeButton.getDelegate().setBackgroundColor(0xff3D75C5);
            }
        }
    }
}
