/*
 * Turns the inherited video player into a full-screen splash video that takes no touches. It hides
 * every control layer, loops playback, locks the player, turns off orientation handling, and uses
 * the start drawable as the background and as the pause image. On attach it forces its size to the
 * screen's width and height and stops network listening. On detach it runs the player's
 * onDestroy(true).
 */
package com.drabetro.cloud.cjy.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.utils.ScreenUtils;
import com.zt.player.LogUtil;
import com.zt.player.StandardIjkVideoView;

public class SplashVideoView extends StandardIjkVideoView {
    public SplashVideoView(Context context) {
        super(context);
    }

    public SplashVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        //设置整个视频区域不可点击
        setClickable(false);
        //隐藏控件
        backBtn.setVisibility(GONE);
        fullScreenBtn.setVisibility(GONE);
        topLayout.setVisibility(GONE);
        bottomLayout.setVisibility(GONE);
        // Orientation handling is switched off, so rotating the device does not drive the player.
        orientationHelper.setOrientationEnable(false);
        setLoop(true);
        isLocked = true;
        surfaceContainer.setBackgroundResource(R.drawable.start);
        setBackgroundResource(R.drawable.start);
        // The pause bitmap is decoded from the same drawable used as the background, so a paused
        // frame looks like the splash image.
        mFullPauseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.start);
        LogUtil.e("IjkVideoView", "initView：finish");
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returns true for every event, so no child view ever receives a touch, including any
        // controls the parent creates.
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Network change listening is turned off each time the view is attached, after the
        // parent's attach handling.
        networkChangeHelper.setEnableListenNetWork(false);
        int width = ScreenUtils.getScreenWidth(getContext());
        int height = ScreenUtils.getScreenHeight(getContext());
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Width and height are set to the raw screen size from ScreenUtils, replacing whatever the
        // layout gave.
        layoutParams.width = width;
        layoutParams.height = height;
        setLayoutParams(layoutParams);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Calls the inherited onDestroy(true) on every detach, after the parent's own detach
        // handling.
        onDestroy(true);
    }

    @Override
    public void setVideoPath(String videoPath) {
        super.setVideoPath(videoPath);
        // Set after the parent has handled the path, so each new path ends with an aspect ratio of
        // 1.
        setAspectRatio(1);
    }

    @Override
    protected void setViewsVisible(int surfaceContainerVisible, int bgProgressLayoutVisible, int bottomLayoutVisible, int fullScreenBtnVisible, int fullScreenMaskVisible, int loadingProgressBarVisible, int topLayoutVisible) {
        // The requested values are ignored: all seven layers are passed as GONE on every call.
        super.setViewsVisible(GONE, GONE, GONE, GONE, GONE, GONE, GONE);
    }

    @Override
    protected int getAllowPlayState() {
        return 1;
    }

    @Override
    protected void toggleControlView() {
        super.toggleControlView();
        // Hides the top and bottom layouts again after the parent toggles them, so they never
        // show.
        topLayout.setVisibility(GONE);
        bottomLayout.setVisibility(GONE);
    }
}
