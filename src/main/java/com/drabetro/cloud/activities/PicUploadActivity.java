/*
 * Has no layout of its own: on first creation it hands off to PhotoPickUtils for the camera or the
 * gallery. It then turns whatever comes back into a list of paths as its own result and finishes.
 */
package com.drabetro.cloud.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cmstopcloud.librarys.utils.FileUtlis;
import com.cmstopcloud.librarys.utils.MediaUtils;

import java.util.ArrayList;

import app.pelvelia.PhotoPickUtils;

/**
 * Takes a photo ("isCamera" true) or picks up to "max" photos from the gallery for upload, with no
 * screen of its own, and answers their paths in "selectPhotos"; nothing taken or picked cancels.
 */
public class PicUploadActivity extends Activity {

    /**
     * onActivityResult matches the returned request against these two codes to tell a camera shot
     * from a gallery pick.
     */
    private static final int REQUEST_CAMERA = 103;
    private static final int REQUEST_GALLERY = 104;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first creation starts the picker, so a recreated instance waits for the pending
        // result instead of opening a second picker.
        if (savedInstanceState == null) {
            PhotoPickUtils.enabled = true;
            PhotoPickUtils.init(this, null, false, null);
            PhotoPickUtils.selectPhoto(this, getIntent().getIntExtra("max", 1), getIntent().getBooleanExtra("isCamera", false));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> photos = new ArrayList<>();
        if (resultCode == RESULT_OK && requestCode == REQUEST_CAMERA) {
            // The shot's path joins the image folder and the file name PhotoPickUtils holds.
            String path = FileUtlis.IMAGE_FLODER_PATH + PhotoPickUtils.cameraFileName;
            MediaUtils.afterCamera(this, path);
            photos.add(path);
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_GALLERY && data != null
                && data.getStringArrayListExtra("selectPhotos") != null) {
            photos.addAll(data.getStringArrayListExtra("selectPhotos"));
        }
        // An empty list, from a cancel or an unknown request, becomes RESULT_CANCELED but still
        // carries the empty list.
        setResult(photos.isEmpty() ? RESULT_CANCELED : RESULT_OK, new Intent().putStringArrayListExtra("selectPhotos", photos));
        finish();
    }
}
