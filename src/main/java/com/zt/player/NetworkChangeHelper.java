package com.zt.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.cj.yun.sheke.R;

/**
 * Pauses the player when the connection turns to mobile data while it plays, unless the settings
 * allow video on mobile data; listens while enabled and the player is on screen.
 */
public class NetworkChangeHelper extends BroadcastReceiver {

    private final Context context;
    private final BaseIjkVideoView videoView;
    private boolean enableListenNetWork = true;
    private boolean registered;

    public NetworkChangeHelper(Context context, BaseIjkVideoView videoView) {
        this.context = context;
        this.videoView = videoView;
    }

    public void setEnableListenNetWork(boolean enable) {
        enableListenNetWork = enable;
        if (!enable) {
            stop();
        }
    }

    void start() {
        if (enableListenNetWork && !registered) {
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    void stop() {
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (isMobile(context) && videoView.isPlaying() && !CTUtils.isAllowVideoDataPlay()) {
            videoView.pause();
            Toast.makeText(context, R.string.ijk_mobile_data_paused, Toast.LENGTH_SHORT).show();
        }
    }

    /** Whether the device is online through mobile data. */
    static boolean isMobile(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
