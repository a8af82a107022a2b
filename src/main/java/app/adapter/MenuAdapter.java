/*
 * Renders menu entries as rows with a name, an icon, an icon background built from the entry's
 * color and a selection marker. It also implements ItemSwapCallback so that entries can be swapped
 * in place. selectedPosition decides which row shows its marker. setSelectedPosition only stores
 * the index, so the marker moves on the next bind.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.widget.drag.callback.ItemSwapCallback;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.MenuEntity;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.zt.player.R;

import java.util.List;

public class MenuAdapter extends BaseListAdapter<MenuEntity> implements ItemSwapCallback {

	/**
	 * Index of the row whose selectedView is shown; it starts at the first row.
	 */
	private int selectedPosition = 0;

    public MenuAdapter(Context context, List<MenuEntity> list) {
        setList(context, list);
    }

	/**
	 * Exchanges the two entries through a temporary and then refreshes; both indices must be
	 * inside mList or get and set throw.
	 */
	@Override
	public void swapItems(int oldPosition, int newPosition) {
		MenuEntity entity = mList.get(oldPosition);
		mList.set(oldPosition, mList.get(newPosition));
		mList.set(newPosition, entity);
		notifyDataSetChanged();
	}

	/**
	 * Does not call notifyDataSetChanged, so the marker moves only when rows are next bound.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	/**
	 * Reads the 5dp dimension as pixels and truncates it to an int.
	 */
	private int getItemPadding() {
		return (int) mContext.getResources().getDimension(R.dimen.DIMEN_5DP);
	}

	@Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder holder;
        if (convertView == null) {
            holder = new MenuViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(com.cj.yun.sheke.R.layout.adp_frameleft_listview, null);
            holder.iconLayout = (RelativeLayout) convertView.findViewById(com.cj.yun.sheke.R.id.ivAppIcon_laytou);
            holder.iconView = (ImageView) convertView.findViewById(com.cj.yun.sheke.R.id.ivAppIcon);
            holder.nameText = (TextView) convertView.findViewById(androidx.core.R.id.text);
            holder.selectedView = convertView.findViewById(com.cj.yun.sheke.R.id.ivAppIcon_bg);
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }
        MenuEntity menuEntity = mList.get(position);
        if (mList.size() != 0) {
            holder.nameText.setText(menuEntity.getName());
            ActivityUtils.setMenuIcon(holder.iconView, menuEntity);
            // Visibility is set in both branches because a recycled row may still carry the marker
            // from another position.
            if (position == selectedPosition) {
                holder.selectedView.setVisibility(View.VISIBLE);
            } else {
                holder.selectedView.setVisibility(View.GONE);
            }
        }

		// Rows with an empty icon color get no padding, and all others get 5dp on every side
		// inside the icon layout whose background is set just below.
		if (StringUtils.isEmpty(mList.get(position).getIconcolor())) {
			holder.iconLayout.setPadding(0, 0, 0, 0);
		} else {
			holder.iconLayout.setPadding(getItemPadding(), getItemPadding(),
					getItemPadding(), getItemPadding());
		}
		// The background is replaced on every bind, including rows with an empty color, so
		// recycled rows never keep another entry's color.
		holder.iconLayout.setBackgroundDrawable(ActivityUtils.getMenuColorBg(
				mContext, menuEntity.getIconcolor()));

        return convertView;
    }

    class MenuViewHolder {
        ImageView iconView;
        TextView nameText;
		View selectedView;
		RelativeLayout iconLayout;
    }
}
