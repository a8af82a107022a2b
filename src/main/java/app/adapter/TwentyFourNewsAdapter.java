/*
 * Lists NewItem entries as rows of a coloured dot, a title and a publish time in a RecyclerView.
 * Layouts are inflated with the context from setData. Each holder keeps the listener that was set
 * through the overridden setOnItemClickListener when the holder was created, and reports its
 * adapter position on click.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;

public class TwentyFourNewsAdapter extends BaseListAdapter2<NewItem> {

    /**
     * Stored apart from the base field and read only when a holder is created. SlideNewsAdapter
     * sets it before attaching the adapter, so every holder there receives it.
     */
    private OnItemClickListener clickListener;

    @Override
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
        NewsViewHolder newsHolder = (NewsViewHolder) holder;
        newsHolder.bind(position);
    }

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_24news_child_item, parent, false);
        return new NewsViewHolder(itemView,clickListener);
    }

    public void setItemLimit(int count) {

    }

    public class NewsViewHolder extends BaseListAdapter2.BaseViewHolder2 {

        private final View dotView;
        private final TextView titleView;
        private final TextView timeView;

        public NewsViewHolder(View itemView,OnItemClickListener listener) {
            super(itemView,listener);
            dotView = itemView.findViewById(R.id.viewDot);
            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);
        }

        public void bind(int position) {
            // Reads the outer adapter's current list by position, so it sees whatever list setData
            // last stored.
            NewItem item = items.get(position);
            // The dot is recoloured with the theme colour on every bind.
            dotView.setBackgroundColor(ActivityUtils.getThemeColor(context));
            titleView.setText(item.getTitle());
            timeView.setText(item.getPublished());
        }
    }
}
