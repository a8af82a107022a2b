/*
 * Shows the images of one Weibo post as grid cells and opens a full preview when a cell is tapped.
 * When there are several images, every cell is a square a third of the content width wide. A
 * single image uses its stored size, or, while that is unset, is sized from the loaded bitmap, and
 * the result is saved on the entity so later binds reuse it. The preview receives the full list of
 * image URLs and the tapped index.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drabetro.cloud.activities.PicPreviewActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.TwoWeiCommonEntity;
import com.drabetro.cloud.utils.ScreenUtils;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zt.player.R;

import java.util.ArrayList;
import java.util.List;

public class WeiboGridAdapter extends BaseListAdapter<TwoWeiCommonEntity> {

	/**
	 * Rebuilt with every image URL on each bind; the click handler reads whatever list the field
	 * holds when it fires.
	 */
	private ArrayList<String> photoUrls;
	private int contentWidth;
	private int maxHeight;
	private int qWidth;
	private int itemWidth;
	private Intent intent;

	public WeiboGridAdapter(Context context, List<TwoWeiCommonEntity> mList) {
		setList(context, mList);
		// Gap between cells, used to take two gaps out of the width before dividing into three
		// columns.
		qWidth = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_3DP);
		// Upper bound on the height of a single image.
		maxHeight = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_150DP);
		// For example, a 1080 px screen with a 75 px margin gives 1005, and with a 9 px gap
		// itemWidth becomes (1005 − 18) / 3 = 329.
		contentWidth = ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.DIMEN_25DP);
		// Width of one cell in a three-column grid
		itemWidth = (contentWidth - 2 * qWidth) / 3;
	}

	@Override
	protected View getExView(final int position, View convertView, ViewGroup arg2) {
		final GridViewHolder holder;
		photoUrls = new ArrayList<String>();
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					com.cj.yun.sheke.R.layout.weibo_gridview_item, null);
			holder = new GridViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}

		for (int i = 0; i < mList.size(); i++) {
			photoUrls.add(mList.get(i).getUrl());
		}

		// The thumbnail URL has "/wap180/" replaced by "/wap360/" to request the larger variant;
		// URLs without that segment load unchanged.
		imageLoader.displayImage(mList.get(position).getThumb().replace("/wap180/", "/wap360/"),
				holder.imageView, ImageOptionsUtils.getListOptions(4), new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String s, View view) {
					}
					@Override
					public void onLoadingFailed(String s, View view, FailReason failReason) {
					}

					@Override
                    public void onLoadingComplete(String local, View view, Bitmap bitmap) {
                        // A null bitmap leaves the layout size untouched.
                        if (bitmap == null){
                            return;
                        }
                        // A single image whose size is not stored yet is sized from the loaded bitmap
                        if (mList.size() <= 1 && (mList.get(position).getImage_height() == -2
                                || mList.get(position).getImage_width() == -1)){
                            int oldHeight = bitmap.getHeight();
                            int oldWidht = bitmap.getWidth();
							// Scales the bitmap so that a 360 px-wide image fills the content
							// width. For example, with contentWidth 720 the factor is 2.0 and a
							// 300×400 bitmap becomes 600×800. If maxHeight is 450, then 450/800 =
							// 0.56 is below 720/600 = 1.2, so the height is capped at 450 and the
							// width becomes 300 × 450/400 = 337. A wide 360×100 bitmap becomes
							// 720×200, fails that test and is kept as is.
							float widthTimes = (float) contentWidth / 360;
							int fitWidth = (int) (oldWidht * widthTimes);
							int fitHeight = (int) (oldHeight * widthTimes);
							if ((float)maxHeight / fitHeight
									< (float)contentWidth / fitWidth) {
								fitHeight = fitHeight > maxHeight ? maxHeight :
										fitHeight;
								fitWidth = (int) (
										oldWidht * ((float)fitHeight / bitmap.getHeight()));
							}

							ViewGroup.LayoutParams p = holder.imageView.getLayoutParams();
							p.width = fitWidth;
							p.height = fitHeight;

							// The computed size is stored on the entity, so the next bind finds
							// real values and applies them directly below.
							mList.get(position).setImage_height(fitHeight);
							mList.get(position).setImage_width(fitWidth);
							holder.imageView.setLayoutParams(p);
                        }
                    }

					@Override
					public void onLoadingCancelled(String s, View view) {
					}
				});

		// FIT_XY stretches the bitmap to exactly the width and height set on the layout params.
		holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		if (mList.size() > 1) {
			ViewGroup.LayoutParams p = holder.imageView.getLayoutParams();
			// With several images every cell is a square itemWidth on each side.
			p.width = p.height = itemWidth;
		} else {
			// With a single image, index 0 is the only entry, and the stored size is applied only
			// once both dimensions hold real values.
			int width = mList.get(0).getImage_width();
			int height = mList.get(0).getImage_height();
			if (width != -1 && height != -2) {
				ViewGroup.LayoutParams p = holder.imageView.getLayoutParams();
				p.width = width;
				p.height = height;
			}
		}
		// Opens PicPreviewActivity with all URLs and the tapped position as index, then applies
		// transition animation 0.
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				intent = new Intent(mContext, PicPreviewActivity.class);
				intent.putStringArrayListExtra("photoList", photoUrls);
			    intent.putExtra("index", position);
 		        intent.putExtra("appid", 10018);
				mContext.startActivity(intent);
 		        AnimationUtil.setActivityAnimation(mContext, 0);
			}
		});

		return convertView;
	}

	private class GridViewHolder {
		private ImageView imageView;

		private GridViewHolder(View view) {
			imageView = (ImageView) view.findViewById(com.cj.yun.sheke.R.id.weibo_gridview_item_image);
		}
	}
}
