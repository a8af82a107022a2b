/*
 * Lets a page pick photos, preview them and upload a selection, reporting the result as JSON.
 * pickPhoto asks for camera or gallery and opens PicUploadActivity for a result. uploadImages then
 * starts one FileUploader upload per path, and the callbacks share the images list, the
 * pendingCount countdown and a cached location. When the countdown reaches zero, sendPhotoResult
 * posts a "photoSelect" message to the handler with what 200. It also clears the uploading flag
 * that pickPhoto checks.
 */
package com.drabetro.cloud.jssdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.PicUploadActivity;
import com.drabetro.cloud.entities.FileEntity;
import com.drabetro.cloud.entities.JsSdkEntity;
import com.drabetro.cloud.entities.JsSdkLocationEntity;
import com.drabetro.cloud.entities.JsSdkPictureEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.interact.DetailPicPreviewActivity;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.drabetro.ctmediacloud.util.FastJsonTools;
import com.cmstopcloud.librarys.utils.FileUtlis;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.tencent.map.geolocation.TencentLocation;

import media.upload.common.utils.FileUploader;

import java.util.ArrayList;
import java.util.List;

public class JsSdkPhotoBridge {
    private Activity activity;
    private Handler handler;
    private boolean uploading;
    /**
     * Filled on the first successful upload that finds a location and never reset here. Later
     * images, including those of later uploadImages calls, reuse the same location.
     */
    private JsSdkLocationEntity.JSLocation location;
    private List<JsSdkPictureEntity.Imgs> images;
    /**
     * Counts the uploads still awaiting a callback; success and failure each decrement it, and the
     * callback that brings it to zero reports.
     */
    private int pendingCount;

    public JsSdkPhotoBridge(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Success sends status "complete" with every image uploaded so far; failure sends "failed"
     * without images.
     */
    private void sendPhotoResult(boolean success) {
        uploading = false;
        JsSdkEntity entity = new JsSdkEntity();
        entity.setMethod("photoSelect");
        JsSdkPictureEntity pictureEntity = new JsSdkPictureEntity();
        if (success) {
            pictureEntity.setStatus("complete");
            pictureEntity.setImgs(images);
        } else {
            pictureEntity.setStatus("failed");
        }
        entity.setData(pictureEntity);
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

    /**
     * Only forwards the list, the start index and the start rectangle to DetailPicPreviewActivity
     * as extras; distance and newItem are passed through as given.
     */
    public void openPreview(ArrayList<String> photoList, int position, int startX, int startY, int wid,
                            int hei, int distance, NewItem newItem) {
        Intent intent = new Intent(activity, DetailPicPreviewActivity.class);
        intent.putStringArrayListExtra("photoList", photoList);
        intent.putExtra("index", position);
        intent.putExtra("left", startX);
        intent.putExtra("top", startY);
        intent.putExtra("width", wid);
        intent.putExtra("height", hei);
        intent.putExtra("distance", distance);
        intent.putExtra("newItem", newItem);
        activity.startActivity(intent);
    }

    public void pickPhoto(final int max) {
        // While an upload runs, a toast is shown and no picker opens, so no new selection starts
        // while the shared upload state is in use.
        if (uploading) {
            ToastUtils.show(activity, activity.getString(R.string.uploading_image));
            return;
        }
        DialogUtils.getInstance(activity).showAlertDialogOption(activity.getString(R.string.open_camera), activity.getString(R.string.open_gallery), true, new DialogUtils.OnAlertDialogOptionListener() {
            @Override
            public void onClickOption(int which) {
                Intent intent = new Intent(activity, PicUploadActivity.class);
                // Option 0 asks for the camera and 1 for the gallery; any other value sets no
                // isCamera extra.
                switch (which) {
                    case 0:
                        intent.putExtra("isCamera", true);
                        break;
                    case 1:
                        intent.putExtra("isCamera", false);
                        break;
                }
                intent.putExtra("max", max);
                // The picked photos come back to the activity's onActivityResult under request
                // code JsSdkHost.REQUEST_PHOTOS.
                activity.startActivityForResult(intent, JsSdkHost.REQUEST_PHOTOS);
                AnimationUtil.setActivityAnimation(activity, 0);
            }
        });

    }

    public void uploadImages(List<String> items, final ProgressBar progressBar, int homeModuleType) {
        uploading = true;
        images = new ArrayList<>();
        // Set before any upload starts, so that no callback can see zero too early.
        pendingCount = items.size();
        for (String path : items) {
            FileUploader uploadUtils = null;
            uploadUtils.upload(activity, "image", path, path, false, new FileUploader.UploadCallback() {

                @Override
                public void onProgress(long totalSize, long currentSize, boolean rightNow, String picUrl) {
                    // Progress counts finished successful images, not bytes: with 4 paths and 1
                    // image done it shows 25, and failed uploads never raise it.
                    int progress = images.size() * 100 / items.size();
                    progressBar.setProgress(progress);
                }

                @Override
                public void onFailure() {
                    pendingCount--;
                    if (pendingCount == 0) {
                        // Even when this last callback is a failure, the result is "complete" if
                        // any earlier image succeeded. For example, 3 paths with 1 failure report
                        // 2 images, and "failed" is sent only when none succeeded.
                        sendPhotoResult(!images.isEmpty());
                    }
                }

                @Override
                public void onSuccess(FileEntity fileEntity) {
                    pendingCount--;
                    JsSdkPictureEntity.Imgs jsImgs = new JsSdkPictureEntity.Imgs();
                    jsImgs.setCreateAt(System.currentTimeMillis());
                    jsImgs.setSize(FileUtlis.getFileOrFilesSize(fileEntity.getFile_identifier(), 2));
                    jsImgs.setUrl(fileEntity.getUrl());
                    // The location is looked up once and cached; if LocationUtils returns null,
                    // this image gets no location and the next success tries again.
                    if (location == null) {
                        TencentLocation tLocation = LocationUtils.getInstance().getLocation();
                        if (tLocation == null) {
                            jsImgs.setLocation(null);
                        } else {
                            location = new JsSdkLocationEntity.JSLocation();
                            location.setLatitude(tLocation.getLatitude());
                            location.setLongitude(tLocation.getLongitude());
                            location.setCountry(tLocation.getNation());
                            location.setArea(tLocation.getDistrict());
                            location.setCity(tLocation.getCity());
                            location.setAddress(tLocation.getAddress());
                            jsImgs.setLocation(location);
                        }
                    } else {
                        jsImgs.setLocation(location);
                    }
                    images.add(jsImgs);
                    if (pendingCount == 0) {
                        sendPhotoResult(!images.isEmpty());
                    }
                }
            }, homeModuleType);
        }

    }
}
