/*
 * Supplies the entries of an article popup menu, taken either from a caller's list or, when that
 * is null, from a default list built from string and drawable resources. In the default list, the
 * comment permission read at construction decides whether share and comment entries appear.
 * showFontSize chooses between a font-size entry and a download entry. setCollected rewrites index
 * 1 to switch between collect and uncollect labels. Each row shows the entry name and an icon
 * decoded from the entry's id.
 */
package app.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.PopArticleItemEntity;

import java.util.ArrayList;
import java.util.List;

public class PopMenuAdapter extends BaseListAdapter<PopArticleItemEntity> {

	private boolean showFontSize;
	private boolean canComment;

	public PopMenuAdapter(Context context, List<PopArticleItemEntity> list, boolean showFontSize) {
		this.showFontSize = showFontSize;
		// Must run before menuList, because menuList reads this field to decide on the share and
		// comment entries.
		canComment = ActivityUtils.isCanComment(context);
		if (list == null) {
			setList(context, menuList(context));
		} else {
			setList(context, list);
		}
	}

	/**
	 * With canComment and showFontSize both true this builds six entries: like, collect, share,
	 * comment, font size and screen light. With canComment false it builds four. Font size and
	 * download both use 4 as their number because only one of them is ever added.
	 */
	private List<PopArticleItemEntity> menuList(Context context) {
		List<PopArticleItemEntity> items = new ArrayList<>();
		items.add(new PopArticleItemEntity(context.getString(R.string.zan),
				R.drawable.pop_good,0));
		items.add(new PopArticleItemEntity(context.getString(R.string.collect),
				R.drawable.pop_favorites,1));
		if (canComment) {
			items.add(new PopArticleItemEntity(context.getString(R.string.share),
					R.drawable.pop_share, 2));
			items.add(new PopArticleItemEntity(context.getString(R.string.comment),
					R.drawable.pop_comment, 3));
		}
        if (showFontSize) {
            items.add(new PopArticleItemEntity(context.getString(R.string.change_textsize),
                    R.drawable.pop_fontsize, 4));
        } else {
            items.add(new PopArticleItemEntity(context.getString(R.string.change_download),
                    R.drawable.pop_down, 4));
        }
        items.add(new PopArticleItemEntity(context.getString(R.string.change_screen_light),
				R.drawable.pop_light, 5));
		return items;
	}

	/**
	 * Always writes index 1, which holds the collect entry in the default list; a caller-supplied
	 * list with fewer than two entries makes set throw.
	 */
	public void setCollected(boolean isCollected) {
		if (isCollected) {
			mList.set(1,new PopArticleItemEntity(mContext.getString(R.string.uncollect),
					R.drawable.pop_favorites,1));
		} else {
			mList.set(1,new PopArticleItemEntity(mContext.getString(R.string.collect),
					R.drawable.pop_favorites,1));
		}
		notifyDataSetChanged();
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		PopMenuViewHolder holder;
		if (convertView == null) {
			holder = new PopMenuViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.ppw_comment_item, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.ivAppIcon);
			holder.nameText = (TextView) convertView.findViewById(R.id.tvAppName);
			convertView.setTag(holder);
		} else {
			holder = (PopMenuViewHolder) convertView.getTag();
		}
		holder.nameText.setText(mList.get(position).getName());
		// getId is used as a drawable resource id, and the bitmap is decoded again on every bind.
		holder.iconView.setImageBitmap(BitmapFactory.decodeResource(
				mContext.getResources(), mList.get(position).getId()));
		return convertView;
	}

	class PopMenuViewHolder {
		ImageView iconView;
		TextView nameText;
	}
}
