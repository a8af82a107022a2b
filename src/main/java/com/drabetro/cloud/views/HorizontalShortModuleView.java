/*
 * Shows a titled, horizontally scrolling row of short videos and opens a horizontal video player
 * on the tapped one. The constructors inflate the layout and build the list, spacing and adapter
 * once in init. bindData then picks the header and card style from the global
 * CmsCloudApplication.isGYHome flag and loads the item's videos. Taps come back from
 * ShortVideoAdapter through onItemClick, which reads the NewItem stored by the latest bindData, so
 * a bind has to happen before any tap.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseListAdapter2;
import app.adapter.ShortVideoAdapter;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.HorizontalTikTokVideoActivity;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.callera.views.CalleRaHeaderView;

import java.io.Serializable;

public class HorizontalShortModuleView extends LinearLayout implements BaseListAdapter2.OnItemClickListener, View.OnClickListener {
    private ModuleHeaderView moduleHeader;
    private ShortVideoAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Module from the latest bindData; onItemClick reads its videos and ids to build the player
     * Intent.
     */
    private NewItem item;
    private View topLine;
    private CardView cardView;
    private CalleRaHeaderView calleRaHeader;

    public HorizontalShortModuleView(@NonNull Context context) {
        this(context, null);
    }

    private void init(Context context) {
        this.setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_horizontal_short_video_layout, this);
        topLine = findViewById(R.id.top_line);
        moduleHeader = findViewById(R.id.module_header);
        calleRaHeader = findViewById(R.id.gy_header);
        recyclerView = findViewById(R.id.horiziontal_recycler_view);
        cardView = findViewById(R.id.rootCard);
        // Items run left to right in a single row, starting from the start edge.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        int firstLeft = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP);
        int lastRight = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP);
        int middleRight = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_7D5P);
        getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP);
        // Spacing is chosen by position: the first item gets firstLeft on its left and middleRight
        // on its right, the last gets lastRight on its right, and the others get middleRight on
        // their right; top and bottom are zeroed. Three items give
        // firstLeft|A|middleRight|B|middleRight|C|lastRight. With one item, position 0 matches the
        // first branch, so that item ends with middleRight rather than lastRight.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                RecyclerView.Adapter parentAdapter = parent.getAdapter();
                // Without an adapter there is no count to find the last item, so the offsets stay
                // as RecyclerView passed them.
                if (parentAdapter == null) return;
                int itemPosition = parent.getChildLayoutPosition(view);
                int count = parentAdapter.getItemCount();
                if (itemPosition == 0) {
                    outRect.left = firstLeft;
                    outRect.right = middleRight;
                } else if (itemPosition == (count - 1)) {
                    outRect.right = lastRight;
                } else {
                    outRect.right = middleRight;
                }
                outRect.bottom = outRect.top = 0;
            }

        });
        adapter = new ShortVideoAdapter(context);
        // The adapter's item taps arrive at this view's onItemClick.
        adapter.setClickListener(this);
    }

    public HorizontalShortModuleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so init runs once per instance.
     */
    public HorizontalShortModuleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void bindData(NewItem item) {
        this.item = item;
        // With isGYHome set, the CalleRaHeaderView is shown and bound, and moduleHeader is left
        // untouched, so it keeps whatever visibility it already had. Otherwise moduleHeader shows
        // only when the item asks for a head.
        if (CmsCloudApplication.isGYHome) {
            calleRaHeader.setVisibility(View.VISIBLE);
            calleRaHeader.bindData(item);
        } else {
            moduleHeader.setVisibility(item.isIs_head_show() ? View.VISIBLE : View.GONE);
            moduleHeader.bindItem(item);
        }
        // These casts require the card to sit in a LinearLayout and the list to sit directly
        // inside a FrameLayout, such as the CardView. Any other parent throws ClassCastException.
        // The margins are edited on the existing params objects in place.
        LinearLayout.LayoutParams cardLayoutParams = (LayoutParams) cardView.getLayoutParams();
        FrameLayout.LayoutParams recyclerViewLayoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        if (CmsCloudApplication.isGYHome) {
            int cardMarginHor = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP);
            int cardMarginVer = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_7DP);
            int recyclerViewMarginVer = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_2DP);
            String parentmenuid = item.getParentmenuid();
            // An empty or "0" parent menu id keeps the card look: the card gets the DIMEN_7DP
            // value on its left and right and DIMEN_2DP on its top and bottom, and the list gets
            // DIMEN_15DP above and below. Any other parent menu id flattens the card and clears
            // both sets of margins.
            if (TextUtils.isEmpty(parentmenuid) || parentmenuid.equals("0")) {
                cardLayoutParams.setMargins(cardMarginVer, recyclerViewMarginVer, cardMarginVer, recyclerViewMarginVer);
                recyclerViewLayoutParams.setMargins(0, cardMarginHor, 0, cardMarginHor);
            } else {
                cardView.setRadius(0);
                cardView.setCardElevation(0);
                cardLayoutParams.setMargins(0, 0, 0, 0);
                recyclerViewLayoutParams.setMargins(0, 0, 0, 0);
            }
        } else {
            // Outside isGYHome the card is made flat and transparent with no compat padding, so
            // the row shows as plain content.
            cardView.setRadius(0);
            cardView.setUseCompatPadding(false);
            cardView.setCardBackgroundColor(Color.TRANSPARENT);
            cardView.setCardElevation(0);
            cardLayoutParams.setMargins(0, 0, 0, 0);
            recyclerViewLayoutParams.setMargins(0, 0, 0, 0);
        }
        topLine.setVisibility(item.isTopVisible() ? View.VISIBLE : View.GONE);
        // The items are handed over before the adapter is attached, so the list lays out with this
        // module's videos.
        adapter.setItems(item.getVideos());
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // The player receives the whole video list and the tapped index, not a single video, along
        // with page 2 and the module's content, menu and site ids. The cast requires the list from
        // getVideos to be Serializable at runtime; otherwise it throws ClassCastException.
        Intent intent = new Intent(getContext(), HorizontalTikTokVideoActivity.class);
        intent.putExtra("list", (Serializable) item.getVideos());
        intent.putExtra("position", position);
        intent.putExtra("page", 2);
        intent.putExtra("contentId", item.getContentid());
        intent.putExtra("menuId", item.getMenuid());
        intent.putExtra("siteid", item.getSiteid());
        getContext().startActivity(intent);
    }

    /**
     * Lets callers scroll the row without reaching into the inner RecyclerView.
     */
    public void smoothScrollBy(int dx, int dy) {
        recyclerView.smoothScrollBy(dx, dy);
    }
}
