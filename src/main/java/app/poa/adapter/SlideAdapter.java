/*
 * Binds news items into slide cards, each with a thumbnail and a title, using a RecyclerView-style
 * base adapter that holds context and items. The listener given to setOnItemClickListener is
 * handed to each holder when the holder is created. For the listener to reach every card, it has
 * to be set before any holders are made.
 */
package app.poa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.BaseListAdapter2;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.ImageLoaderUtils;

public class SlideAdapter extends BaseListAdapter2<NewItem> {
    protected OnItemClickListener listener;

    public SlideAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        SlideHolder slideHolder = (SlideHolder) holder;
        NewItem entity = items.get(position);
        // A null item isn't bound, so the holder keeps whatever it showed last.
        if (entity == null) {
            return;
        }
        slideHolder.titleView.setText(entity.getTitle());
        ImageLoaderUtils.displayImage(entity.getThumb(), slideHolder.imageView, ImageOptionsUtils.getListOptions(15));
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.poa_slide_view_item, parent, false);
        // The holder captures whichever listener is set at the moment it is created.
        return new SlideHolder(view, listener);
    }

    public class SlideHolder extends BaseViewHolder2 {
        private ImageView imageView;
        private TextView titleView;

        public SlideHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            imageView = (ImageView) itemView.findViewById(R.id.poa_slide_image);
            titleView = (TextView) itemView.findViewById(R.id.poa_slide_title);
        }
    }
}
