/*
 * Starts audio recording from a web page and uploads a recorded file, reporting the outcome back
 * as JSON. startRecord opens BrokeAudioRecordActivity for a result under JsSdkHost.REQUEST_AUDIO.
 * uploadAudio then sends the file through FileUploader and drives a progress bar, and either
 * outcome callback posts an "audioRecord" message to the handler given at construction. The
 * uploading flag is set when an upload starts and cleared in both outcome callbacks, and
 * startRecord refuses to open the recorder while it is set.
 */
package com.drabetro.cloud.jssdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.broken.activities.BrokeAudioRecordActivity;
import com.drabetro.cloud.entities.FileEntity;
import com.drabetro.cloud.entities.JsSdkAudioEntity;
import com.drabetro.cloud.entities.JsSdkEntity;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.drabetro.ctmediacloud.util.FastJsonTools;
import com.cmstopcloud.librarys.utils.ToastUtils;

import media.upload.common.utils.FileUploader;

public class JsSdkAudioBridge {
    private Activity activity;
    private Handler handler;
    private boolean uploading;

    public JsSdkAudioBridge(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Wraps the result under method "audioRecord" and posts it with what 200; a serialization
     * error is only printed, and the page then gets no message.
     */
    private void sendAudioResult(JsSdkAudioEntity audioEntity) {
        JsSdkEntity entity = new JsSdkEntity();
        entity.setMethod("audioRecord");
        entity.setData(audioEntity);
        try {
            String sendJson = FastJsonTools.createJsonString(entity);
            Message msg = handler.obtainMessage();
            msg.what = 200;
            msg.obj = sendJson;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startRecord() {
        // While an upload is in flight this shows a toast and returns, so a second recording
        // cannot start before the first result is reported.
        if (uploading) {
            ToastUtils.show(activity, activity.getString(R.string.uploading_audio));
            return;
        }
        Intent intent = new Intent(activity, BrokeAudioRecordActivity.class);
        activity.startActivityForResult(intent, JsSdkHost.REQUEST_AUDIO);
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    public void uploadAudio(String path, final int duration, final ProgressBar progressBar, int homeModuleType) {
        uploading = true;
        FileUploader uploadUtils = null;
        uploadUtils.upload(activity, "audio", path, path, false, new FileUploader.UploadCallback() {
            @Override
            public void onFailure() {
                uploading = false;
                JsSdkAudioEntity audioEntity = new JsSdkAudioEntity();
                audioEntity.setStatus("failed");
                sendAudioResult(audioEntity);
            }

            @Override
            public void onSuccess(FileEntity fileEntity) {
                uploading = false;
                JsSdkAudioEntity audioEntity = new JsSdkAudioEntity();
                // The duration comes from the caller and is passed through unchanged; nothing here
                // measures the file.
                audioEntity.setAudioDuration(duration);
                audioEntity.setAudioId(fileEntity.getVid());
                audioEntity.setAudioUrl(fileEntity.getUrl());
                audioEntity.setStatus("complete");
                sendAudioResult(audioEntity);
            }

            @Override
            public void onProgress(long totalSize, long currentSize, boolean rightNow, String picUrl) {
                // The product is formed in long before dividing, so large byte counts do not
                // overflow; for example 512 of 2048 bytes gives 25.
                int progress = (int) (currentSize * 100 / totalSize);
                progressBar.setProgress(progress);
            }
        }, homeModuleType);

    }
}
