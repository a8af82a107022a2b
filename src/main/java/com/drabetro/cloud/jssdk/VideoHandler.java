package com.drabetro.cloud.jssdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.drabetro.cloud.activities.VideoUploadActivity;
import com.drabetro.cloud.entities.FileEntity;
import com.drabetro.cloud.entities.VideoEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import media.upload.common.utils.FileUploader;

/**
 * Lets a web page pick a video (videoSelect) and uploads it, answering videoSelect with status
 * "complete", the video's id and url, or "failed".
 */
public class VideoHandler {

    private final Activity activity;
    private final Handler handler;

    public VideoHandler(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /** Opens the app's video picker; the host hands the pick back through JsSdkHost. */
    public void selectVideo() {
        Intent intent = new Intent(activity, VideoUploadActivity.class);
        activity.startActivityForResult(intent, JsSdkHost.REQUEST_VIDEO);
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    public void uploadVideo(VideoEntity video, final ProgressBar progressBar, int homeModuleType) {
        FileUploader.upload(activity, "video", video.getPath(), video.getPath(), false, new FileUploader.UploadCallback() {
            @Override
            public void onProgress(long totalSize, long currentSize, boolean rightNow, String url) {
                progressBar.setProgress((int) (currentSize * 100 / Math.max(1, totalSize)));
            }

            @Override
            public void onFailure() {
                JSONObject data = new JSONObject(true);
                data.put("status", "failed");
                JsSdkHost.reply(handler, "videoSelect", data);
            }

            @Override
            public void onSuccess(FileEntity fileEntity) {
                JSONObject data = new JSONObject(true);
                data.put("status", "complete");
                data.put("videoId", fileEntity.getVid());
                data.put("videoUrl", fileEntity.getUrl());
                JsSdkHost.reply(handler, "videoSelect", data);
            }
        }, homeModuleType);
    }

    /** The picked video as a file: a file uri's own path, else a copy in the app's cache, or null if the copy fails. */
    static String localPath(Activity activity, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File copy = new File(activity.getCacheDir(), "video_" + System.currentTimeMillis());
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            copy.delete();
            return null;
        }
        return copy.getPath();
    }
}
