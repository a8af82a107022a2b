package com.drabetro.cloud.jssdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.drabetro.cloud.entities.JsSdkEntity;
import com.drabetro.cloud.entities.VideoEntity;
import com.drabetro.ctmediacloud.util.FastJsonTools;

import java.util.ArrayList;

/**
 * What the bridge's helpers share: the answer to the page (handler what 200), and the screens they
 * open for a result, whose results the hosting screen hands back here from its onActivityResult.
 */
public class JsSdkHost {

    /** PicUploadActivity's photos ("selectPhotos"), uploaded with handler what 202. */
    public static final int REQUEST_PHOTOS = 60000;
    /** BrokeAudioRecordActivity's recording ("path", "duration" in seconds), uploaded with what 203. */
    public static final int REQUEST_AUDIO = 60001;
    /** The picked video (its content uri), uploaded with what 204. */
    public static final int REQUEST_VIDEO = 60002;

    /** Hands a result of the screens above to the bridge of the page that asked for it. */
    public static void onActivityResult(Activity activity, JsSdkBridge bridge, int requestCode, int resultCode, Intent data) {
        if (bridge == null || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Handler handler = bridge.handler;
        if (requestCode == REQUEST_PHOTOS) {
            ArrayList<String> photos = data.getStringArrayListExtra("selectPhotos");
            if (photos != null && !photos.isEmpty()) {
                handler.obtainMessage(202, photos).sendToTarget();
            }
        } else if (requestCode == REQUEST_AUDIO) {
            handler.obtainMessage(203, data.getIntExtra("duration", 0), 0, data.getStringExtra("path")).sendToTarget();
        } else if (requestCode == REQUEST_VIDEO && data.getData() != null) {
            VideoEntity video = new VideoEntity();
            video.setPath(VideoHandler.localPath(activity, data.getData()));
            handler.obtainMessage(204, video).sendToTarget();
        }
    }

    /** Answers the page: mediaCloudCallback({method, data}). */
    static void reply(Handler handler, String method, Object data) {
        JsSdkEntity entity = new JsSdkEntity();
        entity.setMethod(method);
        entity.setData(data);
        Message msg = handler.obtainMessage(200, FastJsonTools.createJsonString(entity));
        handler.sendMessage(msg);
    }
}
