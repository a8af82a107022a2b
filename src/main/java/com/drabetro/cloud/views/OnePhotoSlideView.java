/*
 * Shows a section's contents as a horizontally looping, auto-scrolling image pager, with a themed
 * header title, an icon and an optional subtitle. bindItem builds a new TopicNewsAdapter on each
 * call and attaches one of two page indicators depending on slidertype. A tap is mapped back from
 * the looped adapter position to the contents list before the news detail opens.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.BaseListAdapter2;
import app.adapter.TopicNewsAdapter;
import app.pelvelia.FontUtils;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.cjy.home.views.ListSlideNewsPointsView;
import com.drabetro.cloud.entities.NewItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.recyclerviewpager.LoopRecyclerViewPager;

import java.util.List;

public class OnePhotoSlideView extends LinearLayout {
    /**
     * Kept because the adapter's setData takes a Context.
     */
    private Context context;
    private TopicNewsAdapter adapter;
    private LoopRecyclerViewPager recyclerView;
    private TextView headerText;
    private TextView subtitleText;
    private ImageView headIcon;
    private CardSlideNewsPointsView topicPoints;
    private ListSlideNewsPointsView headPoints;
    private NewItem item;

    public OnePhotoSlideView(Context context) {
        this(context, null);
    }

    public OnePhotoSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnePhotoSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_one_photo_slide, this);
        recyclerView = (LoopRecyclerViewPager) findViewById(R.id.recyclerView);
        headerText = (TextView) findViewById(R.id.tv_header);
        subtitleText = findViewById(R.id.tv_subtitle);
        headIcon = (ImageView) findViewById(R.id.head_icon);
        headPoints = (ListSlideNewsPointsView) findViewById(R.id.head_points);
        topicPoints = (CardSlideNewsPointsView) findViewById(R.id.topic_points);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void bindItem(final NewItem item) {
        this.item = item;
        List<NewItem> items = item.getContents();
        // Empty contents return before anything is touched, so whatever was bound earlier stays on
        // screen.
        if (items == null || items.size() == 0) {
            return;
        }
        headerText.setTypeface(FontUtils.getTypeface(getContext()));
        headerText.setTextColor(ActivityUtils.getThemeColor(getContext()));
        headerText.setText(item.getTitle());
        // Slider type 1 shows the subtitle, uses the card-style indicator and passes the type to
        // the adapter for its item layout.
        subtitleText.setVisibility(item.getSlidertype() == 1 ? VISIBLE : GONE);
        ImageLoader.getInstance().displayImage(item.getIcon(), headIcon);
        adapter = new TopicNewsAdapter(item.getSlidertype());
        recyclerView.setAdapter(adapter);
        adapter.setData(context, item.getContents());
        adapter.setOnItemClickListener(new BaseListAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // the looping pager shifts adapter positions by one
                if (recyclerView.getActualItemCount() >= recyclerView.getMinLoopStartCount()) {
                    position -= 1;
                }
                ActivityUtils.startNewsDetailActivity(getContext(), item.getContents().get(position));
            }
        });
        if (item.getSlidertype() == 1) {
            topicPoints.setVisibility(VISIBLE);
            topicPoints.setRecyclerViewPager(recyclerView);
            headPoints.setVisibility(GONE);
        } else {
            headPoints.setVisibility(VISIBLE);
            headPoints.setRecyclerViewPager(recyclerView);
            topicPoints.setVisibility(GONE);
        }
        if (item.getContents().size() > 1) {
            // Posting defers the move until after layout. With one item there is nothing to loop,
            // so the move is skipped.
            post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.moveToPosition(1, 1);
                }
            });
        }
        // qtime is multiplied by 1000 before it is passed, so a qtime of 5 gives 5000.
        recyclerView.startAutoScroll(item.getQtime() * 1000);
    }
}
