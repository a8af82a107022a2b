/*
 * Shows each item of a spinner list as one text row, using the item's toString. Rows are reused
 * through a view holder, and text size and color are applied on every bind.
 */
package app.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.sheke.R;

public class SpinnerTextAdapter<T> extends BaseListAdapter {


    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        SpinnerViewHolder holder;
        if (convertView == null) {
            holder = new SpinnerViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.spinner_item, null);
            holder.textView = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (SpinnerViewHolder) convertView.getTag();
        }
        // The text comes from the item's toString, so the item type controls what is displayed.
        holder.textView.setText(getItem(position).toString());
        // Size (15 dip) and color are reapplied on each bind instead of once at inflation, so
        // every row looks the same whether or not it was recycled.
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
        holder.textView.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        return convertView;
    }

    class SpinnerViewHolder {
        private TextView textView;
    }

}
