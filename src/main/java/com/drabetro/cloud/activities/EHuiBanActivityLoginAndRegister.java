/*
 * Runs the entry screen whose login and register buttons lead to the next screens through an
 * animated exit. A tap starts slideOut, which moves the top layout up and the bottom and logo
 * layouts down over 700 ms. A delayed Handler message then opens the login or register screen with
 * no transition. When the user comes back, onRestart posts a message that runs slideIn to move the
 * layouts back into place.
 */
package com.drabetro.cloud.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.pelvelia.PageUtils;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.BaseActivity;
import com.flyco.roundview.RoundTextView;

public class EHuiBanActivityLoginAndRegister extends BaseActivity {

    private ImageView backView;
    private RoundTextView loginButton;
    private RoundTextView registerButton;
    private LinearLayout logoLayout;
    private RelativeLayout topLayout;
    private RelativeLayout bottomLayout;

    /**
     * Message codes: 1 opens the login screen, 2 replays the entry slide, 3 opens the register
     * screen; any other code is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Intent loginIntent = new Intent(EHuiBanActivityLoginAndRegister.this, EHuiBanActivityLogin.class);
                    startActivity(loginIntent);
                    overridePendingTransition(0, 0);
                    break;
                case 2:
                    slideIn();
                    break;
                case 3:
                    Intent registerIntent = new Intent(EHuiBanActivityLoginAndRegister.this, EHuiBanActivityRegister.class);
                    startActivity(registerIntent);
                    overridePendingTransition(0, 0);
                    break;
            }
        }
    };

    /**
     * A new set is built for each direction. slideOut cancels the previous one first, so the entry
     * and exit animations never run at once.
     */
    private AnimatorSet animatorSet = new AnimatorSet();

    /**
     * Moves each layout from its off-screen offset (top -1500, bottom and logo +1000) back to 0,
     * all three together over 700 ms.
     */
    public void slideIn() {
        // 创建入场动画
        animatorSet = new AnimatorSet();
        ObjectAnimator slideTop = ObjectAnimator.ofFloat(topLayout, "translationY", -1500f, 0f);
        ObjectAnimator slideBottom = ObjectAnimator.ofFloat(bottomLayout, "translationY", 1000f, 0f);
        ObjectAnimator slideLogo = ObjectAnimator.ofFloat(logoLayout, "translationY", 1000f, 0f);
        // 设置动画时长
        animatorSet.playTogether(slideTop,slideBottom, slideLogo);
        animatorSet.setDuration(700); // 动画时长,单位ms
        // 启动动画
        animatorSet.start();
    }

    /**
     * Mirrors slideIn, taking the layouts from 0 to the same off-screen offsets, so a later
     * slideIn starts from where this one ends.
     */
    public void slideOut() {
        // 创建退场动画
        animatorSet.cancel();
        animatorSet = new AnimatorSet();
        ObjectAnimator slideTop = ObjectAnimator.ofFloat(topLayout, "translationY", 0f, -1500f);
        ObjectAnimator slideBottom = ObjectAnimator.ofFloat(bottomLayout, "translationY", 0f, 1000f);
        ObjectAnimator slideLogo = ObjectAnimator.ofFloat(logoLayout, "translationY", 0f, 1000f);

        // 设置动画时长
        animatorSet.playTogether(slideTop,slideBottom, slideLogo);
        animatorSet.setDuration(700); // 动画时长,单位ms
        // 启动动画
        animatorSet.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ehuiban_login_register;
    }

    @Override
    protected void initView() {
        PageUtils.setStatusBar(this, 0, false);
        loginButton = (RoundTextView) findViewById(R.id.txtLogin);
        registerButton = (RoundTextView) findViewById(R.id.txtRegister);
        backView = (ImageView) findViewById(R.id.ivBack);
        logoLayout = (LinearLayout) findViewById(R.id.llLogo);
        topLayout = (RelativeLayout) findViewById(R.id.rlTop);
        bottomLayout = (RelativeLayout) findViewById(R.id.rlBottom);

        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void afterViewInit() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtLogin:
                slideOut();
                // The 600 ms delay is shorter than the 700 ms slide, so the login screen starts
                // just before the exit animation finishes.
                handler.sendEmptyMessageDelayed(1, 600);
                break;
            case R.id.txtRegister:
                slideOut();
                // The 900 ms delay lets the 700 ms slide end fully before the register screen
                // opens.
                handler.sendEmptyMessageDelayed(3, 900);
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(null);
        // Drops every pending message, so no screen opens and no slide starts after the activity
        // is gone; end() then sets the running animation to its final values.
        handler.removeCallbacksAndMessages(null);
        animatorSet.end();
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from login or register, the layouts are still off-screen from slideOut;
        // message 2 brings them back after 100 ms.
        handler.sendEmptyMessageDelayed(2, 100);
    }
}
