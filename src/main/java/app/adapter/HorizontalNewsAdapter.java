/*
 * Shows news items as rows through the refresh list's adapter. setData hands the list to the base
 * class, onCreateItemViewHolder inflates one row layout, and onBindItemViewHolder lets the row's
 * holder fill itself from mList. A row's thumbnail loads through the shared image loader with the
 * list options.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshAdapter;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.ImageLoaderUtils;

import java.util.List;

/**
 * News rows with the title and time beside the thumbnail (no thumbnail, no image).
 */
public class HorizontalNewsAdapter extends RefreshAdapter<NewItem> {

    public HorizontalNewsAdapter(Context context, RecyclerViewWithHeaderFooter recyclerView) {
        super(context);
    }

    public void setData(List<NewItem> list) {
        setList(list);
    }

    public NewItem getItem(int position) {
        // Reads mList directly, so a position outside the list throws.
        return mList.get(position);
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_horizontal_news, parent, false);
        return new NewsHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
        // The holder looks its item up in mList by position, so the row shows the list as it is at
        // bind time.
        holder.bindItem(position);
    }

    private class NewsHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        private final ImageView thumbView;
        private final TextView titleView;
        private final TextView timeView;

        NewsHolder(View view) {
            super(view);
            thumbView = view.findViewById(R.id.iv_news_thumb);
            titleView = view.findViewById(R.id.tv_news_title);
            timeView = view.findViewById(R.id.tv_news_time);
        }

        @Override
        public void bindItem(int position) {
            NewItem item = mList.get(position);
            titleView.setText(item.getTitle());
            timeView.setText(item.getPublished());
            // An empty or missing thumb address hides the image so the title takes the space. The
            // other branch makes it visible again because holders are reused between rows.
            if (TextUtils.isEmpty(item.getThumb())) {
                thumbView.setVisibility(View.GONE);
            } else {
                thumbView.setVisibility(View.VISIBLE);
                ImageLoaderUtils.displayImage(item.getThumb(), thumbView, ImageOptionsUtils.getListOptions(1));
            }
        }
    }
}
