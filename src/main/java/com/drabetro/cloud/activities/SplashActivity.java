package com.drabetro.cloud.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.drabetro.cloud.cjy.playerserivce.MediaPlayerService;

/**
 * The app's start: it starts the background audio player, which web pages hand their audio to,
 * and opens the screen that the extra "class" names with the extras it was given (a reminder
 * tapped while the app was closed).
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, MediaPlayerService.class));
        String target = getIntent().getStringExtra("class");
        if (target != null) {
            startActivity(new Intent().setClassName(this, target).putExtras(getIntent()));
        }
        finish();
    }
}
