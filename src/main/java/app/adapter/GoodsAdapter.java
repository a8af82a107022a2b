/*
 * Binds goods entries to grid item views that show the name, a points price with a unit, the stock
 * count and a thumbnail. setData stores the unit and then hands the list to setList. getExView
 * formats each price with that unit and reuses child views through a holder kept in the view tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.GoodsEntity;

import java.util.List;

public class GoodsAdapter extends BaseListAdapter<GoodsEntity> {

	/**
	 * Second argument to the score_price format string, after the integral value; it stays null
	 * until setData is called.
	 */
	private String unit;

	public void setData(Context context, List<GoodsEntity> list, String unit) {
		this.unit = unit;
		setList(context, list);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		GoodsViewHolder holder;
		// On first use the layout is inflated and its four child views are cached in a holder
		// stored as the tag, so recycled views skip the findViewById lookups.
		if (convertView == null) {
			holder = new GoodsViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.integarl_item_gv, null);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.integarl_tv_title_gvitem);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.integarl_tv_price_gvitem);
			holder.inventoryText = (TextView) convertView
					.findViewById(R.id.integarl_tv_num_onsold_gv_item);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.integarl_iv_icon_gvitem);
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}
		GoodsEntity goodsEntity = mList.get(position);
		// A null entry leaves the recycled view showing whatever row it last displayed.
		if (goodsEntity != null) {
			// Concatenating with an empty string turns a null name into the text "null" instead of
			// throwing.
			holder.titleText.setText("" + goodsEntity.getName());
			// score_price receives the integral value first and the unit second as format
			// arguments.
			holder.priceText.setText(String.format(mContext
							.getString(R.string.score_price),
					goodsEntity.getIntegral(), unit));
			holder.inventoryText.setText(mContext.getString(R.string.inventory) +
					goodsEntity.getInventory());
			AppImageUtils.setNewsItemImage(mContext,
					goodsEntity.getThumb_url(),holder.iconView,
					ImageOptionsUtils.getListOptions(0),
					R.drawable.loadfail_default_bg);
		}
		return convertView;
	}

	private class GoodsViewHolder {
		private TextView titleText, inventoryText, priceText;
		private ImageView iconView;
	}
}
