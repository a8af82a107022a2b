/*
 * Shows a titled, horizontally scrolling row of content cards and opens a detail screen for the
 * tapped card. initView builds the list, the spacing and a HorizontalSpecialAdapter once. bindData
 * sets the span count, card style and bottom line from the global CmsCloudApplication.isGYHome
 * flag and the item's parent menu id. It then copies the module's menu ids onto each child item,
 * binds the header and hands the children to the adapter. Taps return through onItemClick and use
 * the adapter's current items, so the copied ids travel with whatever is opened.
 */
package com.drabetro.cloud.views;

import android.content.Context;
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
import app.adapter.HorizontalSpecialAdapter;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.callera.views.CalleRaHeaderView;

import java.util.List;

public class HorizontalSpecialModuleView extends LinearLayout implements BaseListAdapter2.OnItemClickListener, View.OnClickListener {

    private ModuleHeaderView moduleHeader;
    private HorizontalSpecialAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Set inside fillMenuIds partway through bindData, not at its start.
     */
    private NewItem item;
    private CardView cardView;
    private View bottomLine;
    private CalleRaHeaderView calleRaHeader;

    public HorizontalSpecialModuleView(@NonNull Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        this.setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_horizontal_special_layout, this);
        moduleHeader = findViewById(R.id.module_header);
        calleRaHeader = findViewById(R.id.gy_header);
        bottomLine = findViewById(R.id.bottom_line);
        recyclerView = findViewById(R.id.horiziontal_recycler_view);
        cardView = findViewById(R.id.rootCard);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        int firstLeft = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP);
        int lastRight = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP);
        int middleRight = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_7D5P);
        // Unlike the short-video row, this decoration puts verticalSpace above and below every
        // item.
        int verticalSpace = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP);
        // Offsets are chosen by position: the first item gets firstLeft on the left and
        // middleRight on the right, the last gets lastRight on the right, and the others get
        // middleRight on the right. With a single item, position 0 wins, so it ends with
        // middleRight.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                RecyclerView.Adapter parentAdapter = parent.getAdapter();
                // Without an adapter there is no count to find the last item, so the offsets stay
                // as given.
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
                outRect.bottom = outRect.top = verticalSpace;
            }

        });
        adapter = new HorizontalSpecialAdapter(context);
        adapter.setClickListener(this);
    }

    public HorizontalSpecialModuleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalSpecialModuleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // The whole item list and the tapped index go to the detail screen, not only the tapped
        // item.
        ActivityUtils.startNewsDetailActivity(getContext(),position, adapter.getItems());
    }

    /**
     * spanSize goes to the adapter first, but the isGYHome branch with a set parent menu id
     * replaces it with 3.
     */
    public void bindData(NewItem item, int spanSize) {
        LinearLayout.LayoutParams cardLayoutParams = (LayoutParams) cardView.getLayoutParams();
        // The casts require the card to sit in a LinearLayout and the list to sit directly inside
        // a FrameLayout, such as the card. Any other parent throws ClassCastException. Margins are
        // edited on these existing params in place.
        FrameLayout.LayoutParams recyclerViewLayoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        adapter.setSpanCount(spanSize);
        // Shown from the item's flag here, but the isGYHome child-menu branch below hides it
        // again.
        bottomLine.setVisibility(item.isBottomVisible() ? View.VISIBLE : View.GONE);
        if (CmsCloudApplication.isGYHome) {
            int cardMarginHor = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP);
            int cardMarginVer = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_7DP);
            int recyclerViewMarginVer = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_2DP);
            String parentmenuid = item.getParentmenuid();
            // An empty or "0" parent menu id keeps the raised card: DIMEN_7DP on its left and
            // right, DIMEN_2DP on its top and bottom, and DIMEN_15DP above and below the list. Any
            // other id flattens the card, clears the margins, hides the bottom line and forces
            // three spans.
            if (TextUtils.isEmpty(parentmenuid) || parentmenuid.equals("0")) {
                cardLayoutParams.setMargins(cardMarginVer, recyclerViewMarginVer, cardMarginVer, recyclerViewMarginVer);
                recyclerViewLayoutParams.setMargins(0, cardMarginHor, 0, cardMarginHor);
            } else {
                cardView.setRadius(0);
                cardView.setCardElevation(0);
                cardLayoutParams.setMargins(0, 0, 0, 0);
                recyclerViewLayoutParams.setMargins(0, 0, 0, 0);
                bottomLine.setVisibility(GONE);
                adapter.setSpanCount(3);
            }
        } else {
            cardView.setRadius(0);
            cardView.setUseCompatPadding(false);
            cardView.setCardBackgroundColor(Color.TRANSPARENT);
            cardView.setCardElevation(0);
            cardLayoutParams.setMargins(0, 0, 0, 0);
            // Outside isGYHome the card is flat and transparent, and only a DIMEN_12DP bottom
            // margin under the list remains.
            recyclerViewLayoutParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_12DP));
        }
        // Runs before setItems, so the children the adapter shows, and later passes to the detail
        // screen, already carry this module's menu ids.
        fillMenuIds(item);
        if (CmsCloudApplication.isGYHome) {
            calleRaHeader.setVisibility(View.VISIBLE);
            calleRaHeader.bindData(item);
        } else {
            moduleHeader.setVisibility(item.isIs_head_show() ? View.VISIBLE : View.GONE);
            moduleHeader.bindItem(item);
        }
        adapter.setItems(item.getContents());
        recyclerView.setAdapter(adapter);

    }

    /**
     * Stores the module, then writes its menuid and rootMenuId onto each child in the list from
     * getContents, changing those NewItem objects in place. Null or empty contents stop right
     * after the module is stored.
     */
    private void fillMenuIds(NewItem item) {
        this.item = item;
        if (item.getContents() == null || item.getContents().size() == 0)
            return;
        List<NewItem> contents = item.getContents();
        int menuid = item.getMenuid();
        int rootMenuId = item.getRootMenuId();
        for (NewItem content : contents) {
            content.setMenuid(menuid);
            content.setRootMenuId(rootMenuId);
        }
    }

    /**
     * Lets callers scroll the row without reaching into the inner RecyclerView.
     */
    public void smoothScrollBy(int dx, int dy) {
        recyclerView.smoothScrollBy(dx, dy);
    }
}
