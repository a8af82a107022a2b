/*
 * Shows a full-screen poster image for a news entity passed in the launching intent and lets the
 * user share it or save it to the gallery. initData reads the entity and marks it for image
 * sharing. afterViewInit loads the poster into the ImageView and fills the share grid. Grid taps
 * either hand that same entity to ShareUtils or download the image again on a worker thread to
 * store it. The entity field is used by display, share and save alike, so initData must have run
 * before any of them.
 */
package com.drabetro.cloud.activities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.adapter.ShareModuleAdapter;
import app.pelvelia.ShareUtils;
import cn.sharesdk.framework.Platform;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.drabetro.cloud.utils.ScreenUtils;
import com.cmstopcloud.librarys.utils.ImageLoaderUtil;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class PosterActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ShareModuleAdapter shareAdapter;
    private ImageView closeButton;
    private ImageView posterImage;
    private RelativeLayout shareLayout;
    private GridView shareGridView;
    private NewsDetailEntity newsEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_generate_poster_action;
    }

    @Override
    protected void initView() {
        closeButton = findView(R.id.poster_close);
        posterImage = findView(R.id.poster_image);
        shareLayout = findView(R.id.poster_share_layout);
        shareGridView = findView(R.id.poster_share_gridview);

        closeButton.setOnClickListener(this);
        shareGridView.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Callers must put a NewsDetailEntity under the "entity" key; both the cast and the
        // setShareType call on the next line assume it is present.
        newsEntity = (NewsDetailEntity) getIntent().getSerializableExtra("entity");
        // Setting the share type once here means every ShareUtils.share call from the grid sends
        // this entity as an image share.
        newsEntity.setShareType(Platform.SHARE_IMAGE);
    }

    @Override
    protected void afterViewInit() {
        int radius = activity.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_4DP);
        // only the top corners are rounded
        float[] radii = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
        shareLayout.setBackground(ShapeUtils.createRectangleGradientDrawable(radii, Color.WHITE));
        shareAdapter = new ShareModuleAdapter(activity);
        shareGridView.setAdapter(shareAdapter);
        // The poster comes from the entity's share image URL, the same URL saveImageToGallery
        // downloads again.
        ImageLoaderUtils.displayImage(newsEntity.getShare_image(), posterImage, ImageOptionsUtils.getOptions(R.drawable.loading_default_bg));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.poster_close) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item's type, not its position, picks the action, so reordering the adapter's items
        // does not change what each one does. Types 1, 2 and 3 each pass their own code to
        // ShareUtils.share, type 9 saves the image, and any other type does nothing.
        int type = shareAdapter.getItem(position).type;
        switch (type) {
            case 1:
                ShareUtils.share(activity, newsEntity, 3);
                break;
            case 2:
                ShareUtils.share(activity, newsEntity, 5);
                break;
            case 3:
                ShareUtils.share(activity, newsEntity, 1);
                break;
            case 9:
                saveImageToGallery();
                break;
        }
    }

    private void saveImageToGallery() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // loadImageSync blocks, which is why this runs on a new thread. The image is
                // requested at screen width by screen height with the poster options, rather than
                // reusing the bitmap already shown in posterImage.
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync(
                        newsEntity.getShare_image(), new ImageSize(ScreenUtils.getScreenWidth(activity),
                                ScreenUtils.getScreenHeight(activity)), ImageOptionsUtils.getPosterOptions());
                // A failed download and a failed save end the same way, with one fail toast,
                // posted to the UI thread because this code runs on the worker thread.
                if (bitmap == null || !ImageLoaderUtil.saveBitmapToGallery(activity, bitmap)) {
                    runOnUiThread(() -> ToastUtils.show(activity, R.string.save_fail));
                    return;
                }
                // Like the failure toast, the success toast is posted back to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(activity, R.string.save_success);
                    }
                });
            }
        }).start();
    }
}
