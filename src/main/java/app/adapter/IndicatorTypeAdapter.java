/*
 * Shows indicator type names as list rows. Entries whose isSelected is true get theme-colored text
 * on a white background, and the rest get grey text on a transparent background. Selection state
 * is only read here, never changed, so callers update the entities and refresh the list.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.IndicatorEntity;

import java.util.List;

public class IndicatorTypeAdapter  extends BaseListAdapter<IndicatorEntity.Indicator>{


    /**
     * Read once at construction from the context passed in.
     */
    private int themeColor;

    public IndicatorTypeAdapter(Context context, List<IndicatorEntity.Indicator> result) {
        super();
        themeColor = ActivityUtils.getThemeColor(context);
        setList(context, result);
    }


    private class TypeViewHolder {

        private TextView titleView;

    }

    @SuppressWarnings("deprecation")
    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        TypeViewHolder holder;
        if (convertView == null) {
            holder = new TypeViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_indicatortype, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_type_title);
            convertView.setTag(holder);
        } else {
            holder = (TypeViewHolder) convertView.getTag();
        }
        // Both branches set the text color and the background, so a recycled row never keeps a
        // previous row's highlight.
        if(mList.get(position).isSelected()){
            holder.titleView.setTextColor(themeColor);
            convertView.setBackgroundColor(Color.rgb(255,255,255));
        }else{
            holder.titleView.setTextColor(ContextCompat.getColor(mContext, R.color.color_9c9c9c));
            // Color 0 is fully transparent in ARGB, so the list's own background shows through.
            convertView.setBackgroundColor(0);
        }
        holder.titleView.setText(mList.get(position).getName());
        return convertView;
    }


}
