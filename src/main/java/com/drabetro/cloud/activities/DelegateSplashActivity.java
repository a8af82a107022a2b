/*
 * Handles an opened link with no screen of its own: a newsdetail link is parsed into an item whose
 * detail is started, and the activity then finishes.
 */
package com.drabetro.cloud.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.ctmediacloud.util.FastJsonTools;

/**
 * Opens the app's deep links: sheke://newsdetail?params=<the item's JSON> opens that item's
 * detail.
 */
public class DelegateSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri link = getIntent().getData();
        if (link != null && "newsdetail".equals(link.getHost())) {
            String text = link.toString();
            // The 7 skips the length of "params=", so the raw rest of the link string, not a
            // decoded query value, is handed to the JSON parser.
            NewItem item = FastJsonTools.createJsonBean(text.substring(text.indexOf("params=") + 7), NewItem.class);
            ActivityUtils.startNewsDetailActivity(this, item);
        }
        // Reached for every link, including ones with no data or another host, so this activity
        // never stays open.
        finish();
    }
}
