/*
 * Feeds a two-column service grid in which each cell shows an icon loaded through the shared
 * ImageLoader, a name and keywords. The cell count is rounded up to an even number, and the extra
 * cell is drawn blank. getItem and getItemId both return the position itself, not the entity.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.BaseServiceEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ServiceAdapter extends BaseAdapter {

	private Context context;
	private List<BaseServiceEntity> items;

	public ServiceAdapter(Context context, List<BaseServiceEntity> items) {
		super();
		this.context = context;
		this.items = items;
	}
	// Pads an odd item count with one empty cell so the two-column grid stays even
	@Override
	public int getCount() {
		// For example, 5 items give 6 cells, 4 items give 4 cells and an empty list gives 0.
		return items.size() % 2 == 0 ? items.size() : items.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the service entity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
        ServiceViewHolder holder;
        if (view == null) {
            holder = new ServiceViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.service_gridview_item, null);
            holder.iconView = (ImageView) view.findViewById(R.id.gd_iv);
            holder.titleText = (TextView) view.findViewById(R.id.gd_title);
            holder.contentText = (TextView) view.findViewById(R.id.gd_neirong);
            view.setTag(holder);
        } else {
            holder = (ServiceViewHolder) view.getTag();
        }

		// The icon is made visible again on every bind because a recycled view may come from the
		// blank cell, which hid it.
		holder.iconView.setVisibility(View.VISIBLE);
		// This is the extra padding cell. The icon is hidden and the title and content TextViews
		// are cleared for it.
		if (position == items.size() && items.size() % 2 > 0){
			holder.iconView.setVisibility(View.GONE);
			holder.titleText.setText("");
			holder.contentText.setText("");
		} else {
			// With 5 items, positions 0 to 4 reach this branch and position 5 is the blank cell.
			ImageLoader.getInstance().displayImage(items.get(position).getIco(),
					holder.iconView, ImageOptionsUtils.getListOptions(17));
			holder.titleText.setText(items.get(position).getName());
			holder.contentText.setText(items.get(position).getKeywords());
		}

		return view;
	}

	
	class ServiceViewHolder {
		private ImageView iconView;
		private TextView titleText;
		private TextView contentText;
	}
}
