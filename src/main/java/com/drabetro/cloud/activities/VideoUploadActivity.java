/*
 * Lists the device's videos by folder for picking one. initData runs a single media-store query
 * and builds the folder list once. initView shows the folders in a list; tapping a folder fills
 * the grid with its videos and shows the grid, and back hides the grid again. selectedVideos holds
 * the current pick and is shared with the grid adapter, which marks it. The submit button, handled
 * in onClick, ends the screen with that video as a file uri.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.VideoEntity;
import com.drabetro.cloud.views.TitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.adapter.GalleryGroupAdapter2;
import app.adapter.VideoPickerAdapter;

/**
 * The app's video picker, for a video to upload: the device's videos by folder (newest first); a
 * folder opens its videos in a grid, where a tap picks one (a second tap unpicks it). Submit
 * answers the picked video as the result's data, a file uri, as the system's picker does.
 */
public class VideoUploadActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /** A folder of videos: its name, its videos, and the first one's thumbnail as its cover. */
    public static class VideoFolder {
        private final String name;
        private final List<VideoEntity> videoList = new ArrayList<>();

        VideoFolder(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public List<VideoEntity> getVideoList() {
            return videoList;
        }

        /**
         * Every folder that initData builds gets a video as soon as it is made, so index 0 always
         * exists for these folders.
         */
        public Bitmap getCoverBitmap() {
            return videoList.get(0).getBitmap();
        }
    }

    private final List<VideoFolder> folders = new ArrayList<>();
    /**
     * Holds zero or one video, because the grid's click handler clears it before it adds one.
     */
    private final ArrayList<VideoEntity> selectedVideos = new ArrayList<>();
    /**
     * The folder whose videos the grid shows; it is set when a folder in the list is tapped.
     */
    private VideoFolder openFolder;
    private GridView gridView;
    private VideoPickerAdapter videoAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_upload;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Map<String, VideoFolder> byFolder = new LinkedHashMap<>();
        // Only the file path column is read, newest modified first; try-with-resources closes the
        // cursor, and the loop stops at once if the query returns null.
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                VideoEntity video = new VideoEntity();
                video.setPath(cursor.getString(0));
                // A mini thumbnail is decoded for every video here, while the query is read.
                video.setBitmap(ThumbnailUtils.createVideoThumbnail(video.getPath(), MediaStore.Images.Thumbnails.MINI_KIND));
                // Folders are keyed by directory name alone, so /a/Camera/x.mp4 and
                // /b/Camera/y.mp4 both land in one folder named Camera.
                String name = new File(video.getPath()).getParentFile().getName();
                // The LinkedHashMap keeps first-seen order, so folders come out ordered by their
                // newest video.
                if (!byFolder.containsKey(name)) {
                    byFolder.put(name, new VideoFolder(name));
                }
                byFolder.get(name).getVideoList().add(video);
            }
        }
        folders.addAll(byFolder.values());
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.titleView)).setTitle(R.string.video_upload_title);
        ListView list = findView(R.id.video_group_list);
        GalleryGroupAdapter2 adapter = new GalleryGroupAdapter2();
        adapter.setList(this, folders);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        gridView = findView(R.id.video_grid);
        videoAdapter = new VideoPickerAdapter();
        gridView.setAdapter(videoAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VideoEntity video = openFolder.getVideoList().get(position);
                // The pick is matched by path. Tapping the picked video again leaves the selection
                // empty, and tapping another video replaces the pick.
                boolean picked = !selectedVideos.isEmpty() && selectedVideos.get(0).getPath().equals(video.getPath());
                selectedVideos.clear();
                if (!picked) {
                    selectedVideos.add(video);
                }
                // The adapter is handed the same list after each change so it can redraw the
                // marks.
                videoAdapter.setSelectedVideos(selectedVideos);
            }
        });
        findView(R.id.video_submit).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
    }

    /** A folder's videos, over the folder list. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openFolder = folders.get(position);
        videoAdapter.setData(this, openFolder.getVideoList(), selectedVideos);
        gridView.setVisibility(View.VISIBLE);
    }

    /** Back from a folder's videos goes to the folder list. */
    @Override
    public void onBackPressed() {
        // While the grid is visible, back only returns to the folder list and does not leave the
        // screen.
        if (gridView.getVisibility() == View.VISIBLE) {
            gridView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // With no pick, a toast is shown and the screen stays open.
        if (selectedVideos.isEmpty()) {
            ToastUtils.show(this, R.string.video_upload_none);
            return;
        }
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(new File(selectedVideos.get(0).getPath()))));
        finish();
    }
}
