package com.drabetro.cloud.broken.activities;

import android.content.Context;
import android.content.Intent;

import com.drabetro.cloud.activities.TwentyFourMoreActivity;

/**
 * All the news of a reports (broke) module: its content list under its title.
 */
public class BrokeMoreActivity extends TwentyFourMoreActivity {

    public static void start(Context context, String contentListId, String title) {
        Intent intent = new Intent(context, BrokeMoreActivity.class);
        intent.putExtra("contentId", contentListId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
