/*
 * Builds its player in code instead of from a layout and hands it the address from the intent. The
 * player is started once the views exist, paused in onPause when playing, released in onDestroy,
 * and given the Back key.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;

import com.drabetro.cloud.base.BaseActivity;
import com.zt.player.StandardIjkVideoView;

/**
 * Plays the video at "url" full screen, titled "title"; it pauses while the screen is left.
 */
public class LiveVideoPalyActivity extends BaseActivity {

    private StandardIjkVideoView videoView;

    @Override
    protected int getLayoutId() {
        // No layout id; initView sets the player itself as the content.
        return 0;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initView() {
        videoView = new StandardIjkVideoView(this);
        setContentView(videoView);
        videoView.setVideoPath(getIntent().getStringExtra("url"));
    }

    @Override
    protected void afterViewInit() {
        // Starts playback the way a tap on the start button does.
        videoView.handleStartBtnClick();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before the activity's own teardown.
        videoView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the player only; super is not called here.
        videoView.onBackPressed();
    }

    @Override
    public void onClick(View v) {
    }
}
