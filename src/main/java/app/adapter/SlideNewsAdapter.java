/*
 * Splits a flat NewItem list into pages of pageSize items, with one RecyclerView page per adapter
 * position. Each PageViewHolder owns a vertical nested list driven by a TwentyFourNewsAdapter.
 * bindPage copies the page's slice into the holder's own list and hands it to that adapter. A
 * click on a nested row opens the news detail for the matching item in that slice.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;

import java.util.ArrayList;
import java.util.List;

public class SlideNewsAdapter extends BaseListAdapter2<NewItem> {

    /**
     * Must be positive, since getItemCount divides by it.
     */
    private final int pageSize;

    public SlideNewsAdapter(Context context, int pageSize) {
        this.context = context;
        this.pageSize = pageSize;
    }

    @Override
    public int getItemCount() {
        // Rounds up: 10 items with pageSize 4 give 10 / 4 + 1 = 3 pages, the last one partial.
        if (items.size() % pageSize == 0) {
            return items.size() / pageSize;
        } else {
            return items.size() / pageSize + 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
        PageViewHolder pageViewHolder = (PageViewHolder) holder;
        pageViewHolder.bindPage(position);
    }

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_slide_24news_item, parent, false);
        return new PageViewHolder(view);
    }

    public class PageViewHolder extends BaseViewHolder2 implements BaseListAdapter2.OnItemClickListener {
        private final RecyclerView recyclerView;

        private final TwentyFourNewsAdapter adapter;
        private List<NewItem> items;


        public PageViewHolder(View itemView) {
            // No listener is passed, so clicks on the page itself do nothing; row clicks come
            // through the nested adapter.
            super(itemView,null);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            items = new ArrayList<>();
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new TwentyFourNewsAdapter();
            adapter.setItemLimit(41);
            adapter.setOnItemClickListener(this);
            // The nested adapter gets its context only from setData in bindPage. It has no items
            // until then, so no rows are created without a context.
            recyclerView.setAdapter(adapter);
        }

        /**
         * 绑定每页的数据
         */
        public void bindPage(int position) {
            items.clear();
            // For page 2 of 10 items with pageSize 4, start is 8 and end is min(10, 12) = 10, so
            // items 8 and 9 are copied.
            int end =Math.min(SlideNewsAdapter.this.items.size(),(position+1)*pageSize);
            int start = position*pageSize;
            for(int i= start;i<end;i++){
                items.add(SlideNewsAdapter.this.items.get(i));
            }
            // setData keeps this list by reference, so the nested adapter and onItemClick read the
            // same slice.
            adapter.setData(context, items);
        }

        @Override
        public void onItemClick(View v, int position) {
            // position indexes the page's slice, not the whole list.
            ActivityUtils.startNewsDetailActivity(context, items.get(position));
        }
    }
}
