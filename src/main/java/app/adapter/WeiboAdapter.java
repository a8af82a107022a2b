/*
 * Lists Weibo posts with an avatar, name, time, collapsible text and one media area that holds a
 * video thumbnail, an image grid run by WeiboGridAdapter, or nothing. The expanded or collapsed
 * state is stored on each entity through setOpenContent, so it survives view recycling.
 * WeiboItemClickListener routes clicks by view id. Media views request a video URL and open a
 * player, the title opens the account page, and the text opens a detail page.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.LiveVideoPalyActivity;
import com.drabetro.cloud.entities.TwoWeiEntity;
import com.drabetro.cloud.entities.WeiboVideoEntity;
import com.drabetro.cloud.utils.ScreenUtils;
import com.drabetro.cloud.wechatandweibo.activity.WeiboDetailActivity;
import com.drabetro.cloud.wechatandweibo.activity.WeiboPublicIDActivity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class WeiboAdapter extends BaseListAdapter<TwoWeiEntity.MetaData> {

	/**
	 * Shared Intent: the video success path replaces it, while the text-detail branch sets its
	 * class and extra on whatever Intent the field holds at that moment.
	 */
	private Intent intent = new Intent();
	private Context context;
	/**
	 * Screen width minus a 25dp margin; it is used as the width of one text line when deciding
	 * whether to show the expand button.
	 */
	private int contentWidth;
	/**
	 * Replaced on every bind that has images, so it only ever refers to the most recently bound
	 * grid.
	 */
	private WeiboGridAdapter gridAdapter;
	private DisplayImageOptions imageOptions;

	public WeiboAdapter(Context context, List<TwoWeiEntity.MetaData> mList) {
		super();
		this.context = context;
		setList(context, mList);
		// Loading and empty placeholders, memory and disk caching, exact scaling and RGB_565
		// bitmaps are shared by the avatar and the video thumbnail.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading_more_default_bg)
				.showImageForEmptyUri(R.drawable.loading_more_default_bg)
				.showImageOnFail(R.drawable.loadfail_more_default_bg)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.resetViewBeforeLoading(false)
				.displayer(new SimpleBitmapDisplayer()).build();
		contentWidth = ScreenUtils.getScreenWidth(context)
				- context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_25DP);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is built on every call, but for a recycled view it is replaced at once by
		// the one stored in the tag.
		WeiboViewHolder holder = new WeiboViewHolder();

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.weibo_listview_item_grid, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.twowei_bigtext);
			holder.time = (TextView) convertView
					.findViewById(R.id.twowei_big_time);
			holder.content = (TextView) convertView
					.findViewById(R.id.weibo_text_details);
			holder.openButton = (TextView) convertView
					.findViewById(R.id.weibo_open);
			holder.smallPic = (ImageView) convertView
					.findViewById(R.id.twowei_spic);
			holder.headIcon = (ImageView) convertView
					.findViewById(R.id.weibo_head);
			holder.titleLayout = (RelativeLayout) convertView
					.findViewById(R.id.twowei_title_layout);
			holder.gridView = (GridView) convertView
					.findViewById(R.id.weibo_list_gridview);
			holder.picImage = (ImageView) convertView.findViewById(R.id.weibo_item_pic_image);
			holder.picLayout = (RelativeLayout) convertView.findViewById(R.id.weibo_item_pic_rl);
			holder.playIcon = (ImageView) convertView.findViewById(R.id.weibo_item_pic_paly);
			convertView.setTag(holder);
		} else {
			holder = (WeiboViewHolder) convertView.getTag();
		}
		
		final TwoWeiEntity.MetaData data = mList.get(position);

		imageLoader.displayImage(data.getIcon(), holder.headIcon, imageOptions);
		holder.title.setText(data.getName());
		holder.time.setText(data.getTime());
		holder.content.setText(data.getContent());
		holder.smallPic.setBackgroundResource(R.drawable.weibo_small);
		// A null or empty text becomes an empty string, so the measurement below and the expand
		// click never see null.
		String content = TextUtils.isEmpty(data.getContent()) ? "" : data.getContent();
		// Show the expand button only when the text needs more than five lines
		if (holder.content.getPaint().measureText(content) > contentWidth * 5) {
			// For example, with contentWidth 1005 px, text whose single-line width exceeds 5025 px
			// gets the button and is first limited to five lines.
			holder.openButton.setVisibility(View.VISIBLE);
			holder.content.setMaxLines(5);
			holder.openButton.setText(R.string.weibo_an);
		} else {
			holder.openButton.setVisibility(View.GONE);
		}

		// Video takes precedence: it needs both a thumbnail and a URL, and only then is the image
		// grid hidden in favour of the thumbnail and play icon.
		if (!StringUtils.isEmpty(data.getVideothumb()) && !StringUtils.isEmpty(data.getVideourl())) {
			holder.picLayout.setGravity(Gravity.CENTER);
			holder.picLayout.setVisibility(View.VISIBLE);
			holder.picImage.setVisibility(View.VISIBLE);
			holder.gridView.setVisibility(View.GONE);
			imageLoader.displayImage(data.getVideothumb(), holder.picImage, imageOptions);
			holder.playIcon.setVisibility(View.VISIBLE);
			holder.playIcon.setOnClickListener(new WeiboItemClickListener(position));
			holder.picLayout.setTag(position);
			holder.picLayout.setOnClickListener(new WeiboItemClickListener(position, holder.picLayout));
			holder.picImage.setOnClickListener(new WeiboItemClickListener(position));
		} else if (data.getImages() != null && data.getImages().size() > 0) {
			holder.picLayout.setVisibility(View.GONE);
			holder.picImage.setVisibility(View.GONE);
			holder.gridView.setVisibility(View.VISIBLE);
			holder.playIcon.setVisibility(View.GONE);
			gridAdapter = new WeiboGridAdapter(context, data.getImages());
			holder.gridView.setAdapter(gridAdapter);
			// Several images use a three-column grid, and a single image gets one column so
			// WeiboGridAdapter can size it freely.
			holder.gridView.setNumColumns(data.getImages().size() > 1 ? 3 : 1);
		} else {
			holder.picLayout.setVisibility(View.GONE);
			holder.picImage.setVisibility(View.GONE);
			holder.gridView.setVisibility(View.GONE);
			holder.playIcon.setVisibility(View.GONE);
		}

		
		// Both tags hold the bound position, which the text-detail click compares against before
		// opening the detail page.
		holder.content.setTag(position);
		holder.openButton.setTag(position);

		// The stored open state overrides the line limit and button text set by the measurement
		// step, so a post expanded earlier stays expanded after recycling.
		if (data.isOpenContent()) {
			holder.content.setMaxLines(Integer.MAX_VALUE);
			holder.openButton.setText("<<"
					+ mContext.getResources().getString(
					R.string.full_text));
		} else {
			holder.content.setMaxLines(5);
			holder.openButton.setText(R.string.weibo_an);
		}

		final WeiboViewHolder viewHolder = holder;
		// Toggles between unlimited lines and five lines, updates the button text, and flips the
		// entity's flag last so the next click and any rebind see the new state.
		holder.openButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.content.setText(content);
				if (!data.isOpenContent()) {
					viewHolder.content.setMaxLines(Integer.MAX_VALUE);
					((TextView) v).setText("<<"
							+ mContext.getResources().getString(
							R.string.full_text));
				} else {
					viewHolder.content.setMaxLines(5);
					((TextView) v).setText(R.string.weibo_an);
				}
				data.setOpenContent(!data.isOpenContent());
			}
		});

		// The title and text open other screens, while the media views were wired in the video
		// branch above.
		holder.titleLayout.setOnClickListener(new WeiboItemClickListener(position));
		holder.content.setOnClickListener(new WeiboItemClickListener(position));
		return convertView;
	}

	private class WeiboViewHolder {
		private GridView gridView;
		private TextView title;
		private ImageView smallPic;
		private TextView content;
		private TextView time;
		private TextView openButton;
		private RelativeLayout titleLayout;
		private ImageView headIcon;
		private ImageView picImage;
		private RelativeLayout picLayout;
		private ImageView playIcon;
	}

	/**
	 * Keeps the position from bind time and looks the entity up in mList only when a click
	 * happens.
	 */
	class WeiboItemClickListener implements View.OnClickListener {
		
		private int position;
		private RelativeLayout layout;
		private TextView textView;

		public WeiboItemClickListener(int position) {
			super();
			this.position = position;
		}

		public WeiboItemClickListener(int position, RelativeLayout layout) {
			super();
			this.position = position;
			this.layout = layout;
		}

		@Override
		public void onClick(View v){
			final TwoWeiEntity.MetaData data = mList.get(position);
			switch (v.getId()) {
			case R.id.weibo_item_pic_image:
			case R.id.weibo_item_pic_paly:
			case R.id.weibo_item_pic_rl:
				// Requests a playable URL by content id. A reply whose msg is "success" opens
				// LiveVideoPalyActivity with that URL and an empty title. Any other reply, or a
				// failed request, shows a short toast.
				CTMediaCloudRequest.getInstance().requestWeiBoVideoUrl(data.getContentid(), WeiboVideoEntity.class, new CmsSubscriber<WeiboVideoEntity>(mContext){

					@Override
					public void onSuccess(WeiboVideoEntity video){
                        if ("success".equals(video.getMsg())){
							intent = new Intent(mContext, LiveVideoPalyActivity.class);
							intent.putExtra("url", video.getUrl());
							intent.putExtra("title", "");
							mContext.startActivity(intent);
						} else {
                            Toast.makeText(mContext, R.string.weibo_video_url_fail, Toast.LENGTH_SHORT).show();
                        }
					}

					@Override
					public void onFailure(String message){
						Toast.makeText(mContext, R.string.weibo_video_request_fail, Toast.LENGTH_SHORT).show();
					}
				});
				break;
			// Opens the account page with the Weibo id, type 0 and the account name as its title.
			case R.id.twowei_title_layout: {
				Intent intent = new Intent();
				intent.setClass(mContext, WeiboPublicIDActivity.class);
				intent.putExtra("id", data.getWeiboid());
				intent.putExtra("type", 0);
				intent.putExtra("title", data.getName());
				mContext.startActivity(intent);
				break;
			}
			case R.id.weibo_open:
			case R.id.weibo_text_details:
				// The tag set during binding must still equal this listener's position, which
				// shows the view has not since been rebound to another row; the branch then falls
				// through to default and exits.
				if (position == (Integer) v.getTag()) {

					intent.setClass(mContext, WeiboDetailActivity.class);
					intent.putExtra("text", data.getContent());
					mContext.startActivity(intent);
				}
			default:
                break;
			}
		}
	}
}
