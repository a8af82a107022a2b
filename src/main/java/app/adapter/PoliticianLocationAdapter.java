/*
 * Lists politician locations by name, each row ending in an icon styled by BgTool. Row views are
 * recycled through a holder kept in the view tag.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.PoliticianLocationListEntity;
import com.cmstopcloud.librarys.utils.BgTool;

import java.util.List;

public class PoliticianLocationAdapter extends BaseListAdapter<PoliticianLocationListEntity> {
    public PoliticianLocationAdapter(Context mContext, List<PoliticianLocationListEntity> entities) {
        setList(mContext, entities);
    }

    @Override
    protected View getExView(int position, View contentView, ViewGroup parent) {
        PoliticianHolder holder;
        if (contentView == null) {
            // With a null root, the inflater attaches no parent layout params to the row's root
            // view.
            contentView = View.inflate(mContext, R.layout.politician_location_list_item, null);
            holder = new PoliticianHolder();
            holder.nameView = contentView.findViewById(R.id.politician_location_name);
            holder.iconView = contentView.findViewById(R.id.politician_tv_icon);
            contentView.setTag(holder);
        } else {
            holder = (PoliticianHolder) contentView.getTag();
        }

        holder.nameView.setText(mList.get(position).getName());
        // The icon text and color are reapplied on every bind, not only when a row is first
        // inflated.
        BgTool.setTextColorAndIcon(mContext, holder.iconView, R.string.txicon_next_dark,
                R.color.color_c7c7c7, true);
        return contentView;
    }

    private static class PoliticianHolder {
        TextView nameView;
        TextView iconView;
    }
}
