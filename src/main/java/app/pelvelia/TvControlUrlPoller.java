/*
 * Polls the server every five seconds for a broadcast item's control URL and switches the player
 * to it when it differs. requestControlUrl issues one request, and both success and failure call
 * scheduleNextPoll to re-post pollTask. Polling therefore continues only while the item's
 * play_control is 1. stop clears the item, drops pending posts and cancels the request in flight,
 * which ends the loop.
 */
package app.pelvelia;

import android.content.Context;
import android.os.Handler;

import com.drabetro.cloud.entities.PelveLiaControlEntity;
import com.drabetro.cloud.entities.PelveLiaItemEntity;
import com.drabetro.cloud.views.TvPlayerView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;

public class TvControlUrlPoller {
    private Context context;
    private TvPlayerView playerView;
    private PelveLiaItemEntity broadcastItem;
    /**
     * Created with no looper argument, so it binds to the constructing thread's looper, and polls
     * run on that thread.
     */
    private Handler handler = new Handler();
    private OpenCmsClient controlClient;

    public TvControlUrlPoller(Context context, TvPlayerView playerView, PelveLiaItemEntity broadcastItem) {
        this.context = context;
        this.playerView = playerView;
        this.broadcastItem = broadcastItem;
    }

    private void scheduleNextPoll() {
        if (broadcastItem != null && broadcastItem.getPlay_control() == 1) {
            // Removing first keeps at most one poll pending; the next runs 5000 ms later.
            handler.removeCallbacks(pollTask);
            handler.postDelayed(pollTask, 1000 * 5);
        }
    }

    public void stop() {
        // Clearing the item makes a late callback harmless: requestControlUrl returns early and
        // scheduleNextPoll posts nothing.
        broadcastItem = null;
        handler.removeCallbacksAndMessages(null);
        if (controlClient != null) {
            controlClient.cancelRequests();
        }
    }

    private Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            requestControlUrl();
        }
    };

    public void requestControlUrl() {
        if (broadcastItem == null || playerView == null) {
            return;
        }
        int id = broadcastItem.getId();
        if (broadcastItem.getPlay_control() == 1) {
            controlClient = CTMediaCloudRequest.getInstance().requestPelveLiaControlUrl(id,
                    PelveLiaControlEntity.class, new CmsBackgroundSubscriber<PelveLiaControlEntity>(context) {
                        @Override
                        public void onSuccess(PelveLiaControlEntity entity) {
                            // Read into a local once, because stop can null the field while the
                            // request is out.
                            PelveLiaItemEntity item = broadcastItem;
                            if (entity != null && entity.getControl_url() != null && playerView != null && item != null) {
                                // The player is switched only when the URL differs from the
                                // current one and the item is not a playback.
                                if (!entity.getControl_url().equals(playerView.getVideoUrl()) && !item.isPlayBack()) {
                                    if (playerView != null) {
                                        item.setControl_url(entity.getControl_url());
                                        item.setControled(true);
                                        // A playing or preparing player gets the one-argument
                                        // change; otherwise the two-argument form with false is
                                        // used.
                                        if (playerView.isPlaying() || playerView.isPreparing()) {
                                            playerView.changeVideoPath(entity.getControl_url());
                                        } else {
                                            playerView.changeVideoPath(entity.getControl_url(), false);
                                        }
                                    }
                                }
                            }
                            // Rescheduled whatever the response contained, so an empty or
                            // unchanged URL still keeps polling.
                            scheduleNextPoll();
                        }

                        @Override
                        public void onFailure(String error) {
                            scheduleNextPoll();
                        }
                    });
        }
    }
}
