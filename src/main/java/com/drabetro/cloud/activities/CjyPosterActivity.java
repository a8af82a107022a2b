/*
 * Shows a poster image and lets the user save it to the gallery or share it. initData reads a
 * serialized news entity from the intent, initView binds the title bar and image view, and
 * afterViewInit loads the entity's share image through Universal Image Loader. Clicks on the save
 * or share layouts go either to a background save task or to the share helper.
 */
package com.drabetro.cloud.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.pelvelia.ShareUtils;
import cn.sharesdk.framework.Platform;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.views.TitleView;
import com.cmstopcloud.librarys.utils.ImageLoaderUtil;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class CjyPosterActivity extends BaseActivity {

	private ImageView posterImage;
	private NewsDetailEntity entity;
	
	/**
	 * The task is static and keeps only the application context, so it does not hold the activity.
	 * saved is written on the worker thread in doInBackground and read afterwards on the main
	 * thread in onPostExecute.
	 */
	static class SaveImageTask extends AsyncTask {

		private Context context;
		private String url;
		private boolean saved;

		public SaveImageTask(Context context, String url) {
			this.context = context.getApplicationContext();
			this.url = url;
		}

		@Override
		protected Void doInBackground(Object... params) {
			// The picture comes from the image loader's disk cache, not a new download. If nothing
			// is cached for this URL, saved stays false and the failure toast is shown.
			File file = ImageLoader.getInstance().getDiskCache().get(url);
			if (file != null && file.exists()) {
				Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
				saved = ImageLoaderUtil.saveBitmapToGallery(context, bitmap);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			// Success is reported only when a cached picture was written to the gallery.
			ToastUtils.show(context, saved ? R.string.save_success : R.string.save_fail);
		}
	}
	
	private void saveImage(){
		new SaveImageTask(this, entity.getShare_image()).execute();
	}
	
	private void shareImage(){
		// A fresh entity carries only the share type, image and URL, so the share goes out as an
		// image rather than with the full news details.
		NewsDetailEntity shareEntity = new NewsDetailEntity();
		shareEntity.appId = -15;
		shareEntity.setShareType(Platform.SHARE_IMAGE);
		shareEntity.setShare_image(entity.getShare_image());
		shareEntity.setShare_url(entity.getShare_url());
		ShareUtils.share(CjyPosterActivity.this, shareEntity, null);
	}
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if(intent!=null){
			entity = (NewsDetailEntity) intent.getSerializableExtra("entity");
		}
	}

	@Override
	protected void initView() {
		TitleView titleView = (TitleView) findView(R.id.title_view);
		titleView.setTitle(R.string.share_poster_title);
		posterImage = (ImageView) findView(R.id.poster_image);
	}

	@Override
	protected void afterViewInit() {
		ImageLoader.getInstance().displayImage(entity.getShare_image(), posterImage);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.save_layout: //保存到本地
				saveImage();
				break;
			case R.id.share_layout: //分享
				shareImage();
				break;
			default:
				break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_cjy_poster_layout;
	}
}
