/*
 * Binds menu entries to grid cells, each with a name, an icon and a coloured icon background,
 * sizing the icon box from the screen width. The constructor passes the data through setList,
 * which also stores the context used to inflate and size the cells.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.utils.ScreenUtils;

import java.util.List;

/**
 * 菜单gridview的适配器
 *
 */
public class MenuGridAdapter extends BaseListAdapter<MenuEntity> {
    public MenuGridAdapter(Context context, List<MenuEntity> data) {
        setList(context, data);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_gridmenu, null);
            holder = new MenuViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }
        holder.nameView.setText(mList.get(position).getName());
        ActivityUtils.setMenuIcon(holder.iconView, mList.get(position));
        holder.iconLayout.setBackgroundDrawable(ActivityUtils.getMenuColorBg(mContext, mList.get(position).getIconcolor()));
        // Screen width less five times the 35dp dimension, divided by four in integer arithmetic:
        // a 1080px screen with 35dp at 105px gives (1080 - 525) / 4 = 138px.
        int iconWidth = (ScreenUtils.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_35DP) * 5) / 4;
        ViewGroup.LayoutParams layoutParams = holder.iconLayout.getLayoutParams();
        // Width and height get the same value, so the icon box is square; the params object is
        // changed in place and reapplied on every bind.
        layoutParams.width = iconWidth;
        layoutParams.height = iconWidth;
        holder.iconLayout.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams textLayoutParams = holder.nameView.getLayoutParams();
        // The label gets the icon width plus the 20dp dimension, 138px plus 60px, which is 198px
        // at the same density.
        textLayoutParams.width = iconWidth + mContext.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_20DP);
        holder.nameView.setLayoutParams(textLayoutParams);
        return convertView;
    }

    private class MenuViewHolder {
        private TextView nameView;
        private RelativeLayout iconLayout;
        private ImageView iconView;

        public MenuViewHolder(View convertView) {
            nameView = (TextView) convertView
                    .findViewById(R.id.grid_menu_name);
            iconLayout = (RelativeLayout) convertView
                    .findViewById(R.id.grid_menu_imame_layout);
            iconView = (ImageView) convertView.findViewById(R.id.grid_menu_imame);
        }
    }

}
