/*
 * Renders a ranked list of hot items, each row showing a rank number, a title and a one-way praise
 * control, and opens the news detail for a tapped row. setData builds a new HotRankAdapter from
 * the entry's contents, flattens the card frame for nested entries and registers this view as the
 * row click handler. Praise state is not kept in the items. It is read from AppData by content id
 * on every bind and every click, so it survives recycling and rebinding. Tapping the flower or the
 * label records the like, sends a request and updates the row in place with a floating "+1".
 */
package com.drabetro.cloud.callera.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pelvelia.FontUtils;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.entities.JsSdkLikeEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.callera.views.praise.FloatingPraiseView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshAdapter;

import java.util.List;

public class PublicHotsView extends LinearLayout implements RefreshAdapter.OnItemClickListener
{
    private RecyclerView recyclerView;
    /**
     * Created anew by each setData call; onItemClick reads rows through whichever adapter is
     * current.
     */
    private HotRankAdapter adapter;
    private CardView cardView;

    public PublicHotsView(Context context)
    {
        this(context, null);
    }

    public PublicHotsView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public PublicHotsView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        inflate(context, R.layout.layout_public_hots, this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_hot);
        cardView = (CardView) findViewById(R.id.rootCard);
    }

    /**
     * A non-static inner class, so its holders can use this view's getResources and getContext as
     * well as the adapter's mContext and mList.
     */
    class HotRankAdapter extends RefreshAdapter<NewItem>
    {

        public HotRankAdapter(Context context)
        {
            super(context);
        }

        @Override
        public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position)
        {
            ((HotRankViewHolder) holder).bindItem(position);
        }

        @Override
        public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType)
        {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_hot_rank, viewGroup, false);
            return new HotRankViewHolder(view);
        }

        class HotRankViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder implements View.OnClickListener
        {
            private TextView rankView;
            private TextView nameView;
            private TextView praiseView;
            private ImageView flowerView;
            /**
             * Colours for ranks one to three, indexed by zero-based position; every later rank
             * uses the grey chosen in bindItem.
             */
            private int[] colors = new int[]{R.color.color_ff5340, R.color.color_ff8f1d, R.color.color_ffd61b};
            /**
             * The item this holder currently shows, replaced on each bind so the click handler
             * acts on the row as it is now, not on whatever the recycled holder showed before.
             */
            private NewItem item;
            /**
             * Refreshed on every bind. onClick does not trust it and rechecks AppData through a
             * local variable of the same name.
             */
            private boolean praised;

            public HotRankViewHolder(View itemView)
            {
                super(itemView);
                rankView = (TextView) itemView.findViewById(R.id.iv_num);
                nameView = (TextView) itemView.findViewById(R.id.tv_hot_name);
                praiseView = (TextView) itemView.findViewById(R.id.tv_praise);
                flowerView = (ImageView) itemView.findViewById(R.id.iv_flower);

            }

            @Override
            public void bindItem(int position)
            {
                item = mList.get(position);
                rankView.setTypeface(FontUtils.getTypeface(HotRankAdapter.this.mContext));
                // The displayed rank is one-based, so position 0 shows "1".
                rankView.setText(position + 1 + "");
                // Positions 0, 1 and 2 use colors[0] to colors[2]. Position 3 (rank 4) and beyond
                // fall to grey, which keeps the array index in range.
                if (position < 3)
                {
                    rankView.setTextColor(HotRankAdapter.this.mContext.getResources().getColor(colors[position]));
                } else
                {
                    rankView.setTextColor(HotRankAdapter.this.mContext.getResources().getColor(R.color.color_a6a6a6));
                }
                nameView.setText(mList.get(position).getTitle());
                // Looked up by content id, so a row praised earlier shows as praised again after
                // recycling or after a new adapter is built.
                praised = AppData.getInstance().isGYLike(HotRankAdapter.this.mContext,item.getContentid());
                int praiseColor = getResources().getColor(R.color.color_cc4133);
                int normalColor = getResources().getColor(com.zt.player.R.color.color_999999);
                praiseView.setTextColor(praised ? praiseColor : normalColor);
                praiseView.setText(praised ? R.string.praised : R.string.praise);
                flowerView.setBackgroundResource(praised ? R.drawable.callera_praised : R.drawable.callera_praise);
                // Listeners are set again on every bind; the holder itself is always the listener,
                // so repeating this changes nothing.
                praiseView.setOnClickListener(this);
                flowerView.setOnClickListener(this);

            }

            @Override
            public void onClick(View v)
            {
                switch (v.getId())
                {
                    case R.id.iv_flower:
                    case R.id.tv_praise:
                        // Rechecks the stored state at click time, so a second tap on an item that
                        // is already praised sends no new request and shows no second "+1".
                        boolean praised = AppData.getInstance().isGYLike(HotRankAdapter.this.mContext,item.getContentid());
                        if (praised)
                        {
                            return;
                        }

                        // Sends the praise to the server, tagged with the first entry of
                        // AppConfig.TJs. The local record below is written at once, without
                        // waiting for any response.
                        CTMediaCloudRequest.getInstance().requestPublicTj(item.getContentid(), item.getAppid(), AppConfig.TJs[0], item.getShare_url());
                        JsSdkLikeEntity jsSdkLikeEntity = new JsSdkLikeEntity();
                        jsSdkLikeEntity.setAppid(item.getAppid());
                        jsSdkLikeEntity.setContentid(item.getContentid());
                        jsSdkLikeEntity.setSiteid(item.getSiteid());
                        // Recording the like in AppData is what makes later binds and clicks treat
                        // this item as praised.
                        AppData.getInstance().addGYLikeInfo(getContext(), jsSdkLikeEntity);
                        praiseView.setTextColor(getResources().getColor(R.color.color_cc4133));
                        praiseView.setText(R.string.praised);
                        flowerView.setBackgroundResource(R.drawable.callera_praised);
                        // A floating "+1" in the praise colour at size 13, anchored on the flower
                        // icon the user tapped.
                        FloatingPraiseView floatingView = new FloatingPraiseView(getContext());
                        floatingView.show("+1", getResources().getColor(R.color.color_cc4133), 13);
                        floatingView.attachTo(flowerView);
                        break;
                }
            }
        }
    }


    @Override
    public void onItemClick(int position, View view)
    {
        // The position indexes the current adapter's list, the same list the rows were bound from.
        NewItem item = adapter.getList().get(position);
        ActivityUtils.startNewsDetailActivity(getContext(), item);
    }


    public void setData(NewItem item)
    {
        List<NewItem> items = item.getContents();
        if (items == null || items.size() == 0)
        {
            return;
        }
        String parentmenuid = item.getParentmenuid();
        // A non-empty parentmenuid other than "0" marks a nested entry. Such an entry loses the
        // card's rounded corners, elevation and outer margins. For example, "" or "0" keeps the
        // card look, while "12" flattens it.
        if (!TextUtils.isEmpty(parentmenuid) && !parentmenuid.equals("0"))
        {
            cardView.setRadius(0);
            cardView.setCardElevation(0);
            // The cast holds only when the parent is a RecyclerView, because getLayoutParams
            // returns the parent's own params type.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
        }
        // Each call builds a new adapter and a new layout manager, replacing any earlier pair, so
        // rebinding starts the list afresh.
        adapter = new HotRankAdapter(getContext());
        adapter.setList(items);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }
}
