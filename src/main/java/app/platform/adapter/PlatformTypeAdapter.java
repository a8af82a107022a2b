/*
 * Shows category names in a list where the row at selectedIndex gets the theme text color and its
 * own background color, and every other row gets the default text and background colors.
 * setSelectedIndex stores the index and redraws all rows.
 */
package app.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.officialaccount.entity.PlatformTypeListEntity;

import java.util.List;

import app.adapter.BaseListAdapter;

/**
 * 平台类别
 */
public class PlatformTypeAdapter extends BaseListAdapter<PlatformTypeListEntity.PlatformTypeEntity> {

    /**
     * Starts at 0, so the first row is highlighted until setSelectedIndex is called; an index
     * outside the list highlights no row.
     */
    private int selectedIndex = 0;

    public PlatformTypeAdapter(Context context, List<PlatformTypeListEntity.PlatformTypeEntity> list) {
        setList(context, list);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    protected View getExView(final int position, View convert_view, ViewGroup parent) {
        PlatformTypeHolder holder;
        // Any non-null recycled view is assumed to carry a PlatformTypeHolder as its plain tag.
        if (convert_view == null) {
            holder = new PlatformTypeHolder();
            convert_view = LayoutInflater.from(mContext).inflate(R.layout.platform_type_item, null);
            holder.titleView = (TextView) convert_view.findViewById(R.id.tv_type_title);
            convert_view.setTag(holder);
        } else {
            holder = (PlatformTypeHolder) convert_view.getTag();
        }
        holder.titleView.setText(mList.get(position).getName());
        // Both branches set the text and background colors, so a recycled row never keeps the
        // previous selection's styling.
        if (selectedIndex == position) {
            holder.titleView.setTextColor(TemplateManager.getGradientThemeColor(mContext)[1]);
            convert_view.setBackgroundColor(mContext.getResources().getColor(R.color.color_ffffff));
        } else {
            holder.titleView.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            convert_view.setBackgroundColor(mContext.getResources().getColor(R.color.color_f5f5f5));
        }

        return convert_view;
    }

    private class PlatformTypeHolder {
        private TextView titleView;
    }
}
