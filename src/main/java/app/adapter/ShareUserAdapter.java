/*
 * Shows a list of users, each row with a username and a thumbnail loaded by AppImageUtils from the
 * user's uid. A tap on a thumbnail reports the current share type and the row position to the
 * ShareItemClickListener. Rows are reused through a view holder that looks up its views once when
 * the row is inflated.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.entities.User;
import com.drabetro.cloud.listener.ShareItemClickListener;
import com.drabetro.cloud.views.ThumbnailView;

import java.util.List;

/**
 * 分享用户列表适配器
 */
public class ShareUserAdapter extends BaseListAdapter<User> {

	private ShareItemClickListener listener;
	/**
	 * Stays 0 until setShareType is called. It is read at click time, so a change also applies to
	 * rows that are already bound.
	 */
	private int shareType;

	public ShareUserAdapter(Context context, List<User> result) {
		super();
		setList(context, result);

	}

	private class ShareViewHolder {
		private TextView nameView;
		private ThumbnailView thumbView;

		/**
		 * Child views are looked up once per inflated row, and recycled rows get this holder back
		 * from the tag.
		 */
		ShareViewHolder(View convertView) {
			nameView = (TextView) convertView.findViewById(R.id.adp_gvsharetv);
			thumbView = (ThumbnailView) convertView.findViewById(R.id.adp_gvshareiv);
		}

	}

	public void setOnShareListener(ShareItemClickListener listener) {
		this.listener = listener;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected View getExView(final int position, View convertView, ViewGroup parent) {
		final ShareViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_threemodeshare, null);
			holder = new ShareViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ShareViewHolder) convertView.getTag();
		}
		holder.nameView.setText(mList.get(position).getUsername());
		AppImageUtils.setLocalSourceImg(mContext, (mList.get(position).getUid()), holder.thumbView);
		// Each bind sets a new listener that replaces the old one, so a recycled row reports its
		// current position.
		holder.thumbView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener must be set through setOnShareListener before any thumbnail is
				// tapped.
				listener.onItemClick(shareType, position);
			}
		});
		return convertView;
	}

}
