/*
 * Groups the device's images by folder and lets the member tick up to a set number of them across
 * folders. initData queries the media store once and builds the folders. A folder tap opens a
 * selection fragment, which reports taps back through onItemSelected. The ticked paths are kept
 * here in tap order and returned as the result on submit.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.fragments.PictureSelectFragment;
import com.drabetro.cloud.views.TitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.adapter.GalleryGroupAdapter;

/**
 * The app's photo picker: the device's photos by folder (newest first); a folder opens its photos
 * in a PictureSelectFragment, where up to "count" photos are ticked across folders. The submit
 * button shows the count; it answers the ticked photos' paths in "selectPhotos".
 */
public class PicGalleryActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        PictureSelectFragment.SelectionListener {

    /** A folder of photos: its name and its photos' paths. */
    public static class ImageFolder {
        /**
         * The folder name is the parent directory's name alone.
         */
        private final String name;
        private final List<String> images = new ArrayList<>();

        ImageFolder(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * Never empty for folders built in initData, since each folder is created just before its
         * first path is added.
         */
        public String getFirstImagePath() {
            return images.get(0);
        }

        public List<String> getImages() {
            return images;
        }
    }

    /**
     * Shared by all folders, so ticks survive going back and opening another folder; the list
     * keeps tap order.
     */
    private final ArrayList<String> selectedPaths = new ArrayList<>();
    private final List<ImageFolder> folders = new ArrayList<>();
    /**
     * Set on each folder tap; onItemSelected reads positions against this folder's images.
     */
    private ImageFolder openFolder;
    private int maxCount;
    private TextView submitView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_gallery;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Defaults to a single photo when "count" is absent.
        maxCount = getIntent().getIntExtra("count", 1);
        // A LinkedHashMap keeps folders in first-seen order; with the query sorted newest first,
        // that orders folders by their newest photo.
        Map<String, ImageFolder> byFolder = new LinkedHashMap<>();
        // try-with-resources closes the cursor; a null cursor is skipped by the loop condition.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Grouping by name alone merges directories that share a name, so /a/Camera/x.jpg
                // and /b/Camera/y.jpg land in one "Camera" folder.
                String name = new File(path).getParentFile().getName();
                if (!byFolder.containsKey(name)) {
                    byFolder.put(name, new ImageFolder(name));
                }
                byFolder.get(name).getImages().add(path);
            }
        }
        folders.addAll(byFolder.values());
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.titleView)).setTitle(R.string.gallery_title);
        ListView list = findView(R.id.gallery_group_list);
        GalleryGroupAdapter adapter = new GalleryGroupAdapter();
        adapter.setList(this, folders);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        submitView = findView(R.id.gallery_submit);
        submitView.setOnClickListener(this);
        showCount();
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openFolder = folders.get(position);
        // The fragment gets a copy of the paths in the same order, so its positions match
        // openFolder's list. The back stack entry makes Back return to the folder list.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.gallery_container, PictureSelectFragment.newInstance(new ArrayList<>(openFolder.getImages())))
                .addToBackStack(null).commit();
    }

    /** The photos ticked so far, which the open folder's grid shows ticked. */
    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    /** Ticks or unticks the open folder's photo; past "count" photos it says so and ticks none. */
    @Override
    public void onItemSelected(int position) {
        // position indexes the open folder's images, in the order they were given to the fragment.
        String path = openFolder.getImages().get(position);
        if (selectedPaths.contains(path)) {
            // Unticking is always allowed, even at the limit.
            selectedPaths.remove(path);
        } else if (selectedPaths.size() >= maxCount) {
            ToastUtils.show(this, getString(R.string.gallery_max_count, maxCount));
        } else {
            selectedPaths.add(path);
        }
        showCount();
    }

    private void showCount() {
        // Builds the label from the submit text, the left bracket text, the tally and the right
        // bracket text; two of three ticked shows 2/3 between the brackets.
        submitView.setText(getString(R.string.gallery_submit) + getString(R.string.gallery_submit_left)
                + selectedPaths.size() + "/" + maxCount + getString(R.string.gallery_submit_right));
        // Keeps submit disabled until at least one photo is ticked.
        submitView.setEnabled(!selectedPaths.isEmpty());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gallery_submit) {
            // Returns the paths in the order they were ticked.
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("selectPhotos", selectedPaths));
            finish();
        }
    }
}
