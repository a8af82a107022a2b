/*
 * Binds a list of date entries to day cells that show a weekday and a day label, and highlights
 * the selected entry. The theme color is read once, when the adapter is built. It colors the
 * selected cell's background and the unselected day text. Layout type 2 then replaces the text
 * colors with white or grey. The click listener is handed to each holder as it is created, so it
 * has to be set before the list creates its cells.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.PelveLiaDateEntity;

import java.util.List;

public class DateAdapter extends BaseListAdapter2<PelveLiaDateEntity> {
    /**
     * Set to 1 by the short constructor. Only 2 changes the binding; any other value behaves like
     * 1.
     */
    private int layoutType;
    private int themeColor;
    private OnItemClickListener clickListener;

    public DateAdapter(Context context, List<PelveLiaDateEntity> items) {
        this(context, items, 1);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        PelveLiaDateEntity dateEntity = items.get(position);
        DateViewHolder dateHolder = (DateViewHolder) holder;
        dateHolder.weekView.setText(dateEntity.getWeek());
        dateHolder.dayView.setText(dateEntity.getDay_dot());
        // Text and background colors are set in both branches because a recycled cell may still
        // carry the previous item's colors.
        if (dateEntity.isSelected()) {
            dateHolder.dayView.setTextColor(this.context.getResources().getColor(R.color.color_ffffff));
            dateHolder.weekView.setTextColor(this.context.getResources().getColor(R.color.color_ffffff));
            dateHolder.itemView.setBackgroundColor(this.themeColor);
        } else {
            dateHolder.weekView.setTextColor(this.context.getResources().getColor(R.color.color_333333));
            dateHolder.dayView.setTextColor(this.themeColor);
            dateHolder.itemView.setBackgroundColor(this.context.getResources().getColor(R.color.color_ffffff));
        }
        // Layout type 2 keeps the backgrounds chosen above but replaces the text colors: -1 is
        // opaque white for the selected cell, grey otherwise.
        if (this.layoutType == 2) {
            dateHolder.dayView.setText(dateEntity.getDay_dot());
            if (dateEntity.isSelected()) {
                dateHolder.weekView.setTextColor(-1);
                dateHolder.dayView.setTextColor(-1);
            } else {
                dateHolder.weekView.setTextColor(this.context.getResources().getColor(R.color.color_ababab));
                dateHolder.dayView.setTextColor(this.context.getResources().getColor(R.color.color_ababab));
            }
        }
    }

    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DateViewHolder(LayoutInflater.from(this.context)
                .inflate(R.layout.tvb_date_item, parent, false), this.clickListener);
    }

    public DateAdapter(Context context, List<PelveLiaDateEntity> items, int layoutType) {
        this.context = context;
        this.items = items;
        this.layoutType = layoutType;
        this.themeColor = ActivityUtils.getThemeColor(context);
    }

    /**
     * Holders already created keep the listener they were built with; only cells created after
     * this call get the new one.
     */
    public void setClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }


    class DateViewHolder extends BaseViewHolder2 {
        public TextView dayView;
        public TextView weekView;

        public DateViewHolder(View view, OnItemClickListener listener) {
            super(view, listener);
            this.weekView = (TextView) view.findViewById(R.id.week);
            this.dayView = (TextView) view.findViewById(R.id.day);
        }
    }
}
