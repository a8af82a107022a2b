/*
 * Renders each video folder as a list row with its cover bitmap, a title built from the folder
 * name and its video count, and an icon styled by BgTool. Rows are recycled through a holder kept
 * in the view's tag, so every holder field is rewritten on each bind.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.VideoUploadActivity;
import com.cmstopcloud.librarys.utils.BgTool;

public class GalleryGroupAdapter2 extends BaseListAdapter<VideoUploadActivity.VideoFolder> {

	/**
	 * A new row is inflated only when no recycled view is passed in; otherwise the holder stored
	 * by setTag on first inflation is reused.
	 */
	@Override
	protected View getExView(int position, View contentView, ViewGroup parent) {
		GalleryGroupHolder holder;
		if (contentView == null) {
		contentView = LayoutInflater.from(mContext).inflate(R.layout.adp_gallerygroup, null);
		holder = new GalleryGroupHolder();
		holder.imageView = contentView.findViewById(R.id.item_gallerygroup_image);
		holder.titleView = contentView.findViewById(R.id.item_gallerygroup_title);
		holder.iconView = contentView.findViewById(R.id.item_gallerygroup_icon);
		contentView.setTag(holder);
		} else {
		holder = (GalleryGroupHolder) contentView.getTag();
		}
		BgTool.setTextColorAndIcon(mContext, holder.iconView, R.string.txicon_next_dark, com.zt.player.R.color.color_999999, true);
		// The video count sits between two string resources: a folder with 12 videos shows its
		// name, the left string, 12, then the right string.
		holder.titleView.setText(mList.get(position).getName() +mContext.getString(R.string.gallery_submit_left) +mList.get(position).getVideoList().size()+mContext.getString(R.string.gallery_submit_right));
		// Without the placeholder branch, a recycled row would keep the previous folder's cover.
		if (mList.get(position).getCoverBitmap() != null) {
		holder.imageView.setImageBitmap(mList.get(position).getCoverBitmap());
		} else {
		holder.imageView.setImageResource(R.drawable.loading_more_default_bg);
		}
		return contentView;
	}

	private class GalleryGroupHolder {
		private ImageView imageView;
		private TextView titleView;
		private TextView iconView;
	}
}
