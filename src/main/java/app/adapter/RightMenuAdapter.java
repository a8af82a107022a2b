/*
 * Shows each menu entry as a row with its name and icon, keeping the holder in the view tag so the
 * two child lookups happen once per inflated row. ActivityUtils.setMenuIcon decides which icon the
 * entry gets.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.MenuEntity;

public class RightMenuAdapter extends BaseListAdapter<MenuEntity> {
    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder holder;
        if (convertView == null) {
            holder = new MenuViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_right_menu, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_right_menu_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.item_right_menu_icon);
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }
        holder.nameText.setText(mList.get(position).getName());
        ActivityUtils.setMenuIcon(holder.iconView,mList.get(position));

        return convertView;
    }

    /**
     * Caches a row's two child views so a reused row skips findViewById.
     */
    private class MenuViewHolder {
        //文字
        private TextView nameText;
        //图标
        private ImageView iconView;
    }
}
