/*
 * Builds one sectioned list from a SubscriptionsEntity: an optional embedded news list at position
 * 0, then a titled block of recommended entries, a titled block of hot entries, and untitled
 * entries from the total list. The constructor fixes the section layout once by recording which
 * lists are non-empty in titles, allItems and newsHeaderCount. getItemCount, getItemViewType and
 * onBindItemViewHolder all derive positions from those values, so they must stay in step. Each
 * subscription row toggles its subscribed state through a server request, and each header opens a
 * screen listing more subscriptions.
 */
package app.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.HorizontalNewsAdapter;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.TwentyFourMoreActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SubscripeStatusEntity;
import com.drabetro.cloud.callera.activity.MoreSubscriptionActivity;
import com.drabetro.cloud.callera.entities.SubscriptionsEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionAdapter extends RefreshAdapter<SubscriptionsEntity.Subscription> {
    /**
     * 1 when the news list has entries, else 0; every row index below is offset by it.
     */
    private final int newsHeaderCount;
    private final SubscriptionsEntity subscriptionsEntity;
    /**
     * Section titles in display order. Its size (0, 1 or 2) is the number of header rows, and
     * bindTitle indexes into it.
     */
    private List<String> titles;
    /**
     * The non-empty sections joined together; it is used only to count subscription rows in
     * getItemCount.
     */
    private final List<SubscriptionsEntity.Subscription> allItems;
    private final List<SubscriptionsEntity.Subscription> recommendList;
    private final List<SubscriptionsEntity.Subscription> hotList;
    private final List<SubscriptionsEntity.Subscription> totalList;
    private List<NewItem> newsList;

    public SubscriptionAdapter(Context context, SubscriptionsEntity subscriptionsEntity) {
        super(context);
        this.subscriptionsEntity = subscriptionsEntity;
        this.titles = new ArrayList<>();
        this.allItems = new ArrayList<>();
        this.recommendList = this.subscriptionsEntity.getRecommand();
        this.hotList = this.subscriptionsEntity.getHot();
        this.totalList = this.subscriptionsEntity.getTotal();
        this.newsList = this.subscriptionsEntity.getSubcontentlist();

        // A title is added only along with a non-empty list, which keeps header rows aligned with
        // their sections. An empty section gets neither a header nor rows.
        if (this.recommendList != null && this.recommendList.size() > 0) {
            titles.add("推荐");
            allItems.addAll(this.recommendList);
        }
        if (this.hotList != null && this.hotList.size() > 0) {
            titles.add("热门");
            allItems.addAll(this.hotList);
        }
        // The total list gets no title, so its rows follow the last section with no heading of
        // their own.
        if (this.totalList != null && this.totalList.size() > 0) {
            allItems.addAll(this.totalList);
        }

        newsHeaderCount = this.newsList != null && this.newsList.size() > 0 ? 1 : 0;
    }

    @Override
    public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
        // Worked layout for the branches below, with news, 2 recommended, 3 hot and 4 total
        // entries: position 0 is news, 1 a header, 2-3 recommended, 4 a header, 5-7 hot and 8-11
        // total.
        if (holder instanceof RecommendNewsHolder) {
            ((RecommendNewsHolder) holder).bindNewsList();
        } else if (holder instanceof SubscriptionHeaderHolder) {
            ((SubscriptionHeaderHolder) holder).bindTitle(position == newsHeaderCount ? 0 : 1);
        } else if (holder instanceof SubscriptionViewHolder) {
            SubscriptionViewHolder viewHolder = (SubscriptionViewHolder) holder;
            int recommendSize = recommendList != null ? recommendList.size() : 0;
            int hotSize = hotList != null ? hotList.size() : 0;
            // With no titles there are no header rows, so rows map straight onto the total list
            // after the news row.
            if (titles.size() == 0) {
                viewHolder.bindData(position - newsHeaderCount, totalList);
            } else if (position <= recommendSize + newsHeaderCount) {
                // Skips the header and news rows: position 3 in the example gives recommended
                // index 3 - 1 - 1 = 1. With no recommended section this range holds only the
                // header position, which never reaches this holder type.
                viewHolder.bindData(position - 1 - newsHeaderCount, recommendList);
            } else if (hotSize > 0 && position < recommendSize + hotSize + titles.size() + newsHeaderCount) {
                // Subtracts both headers and the recommended block: position 6 gives hot index 6 -
                // 2 - 2 - 1 = 1.
                viewHolder.bindData(position - recommendSize - titles.size() - newsHeaderCount, hotList);
            } else {
                // Every row after the hot block is a total entry: position 9 gives 9 - 2 - 3 - 2 -
                // 1 = 1.
                viewHolder.bindData(position - recommendSize - hotSize - titles.size() - newsHeaderCount, totalList);
            }
        }
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The types come from getItemViewType. The view for the news row is a nested list built in
        // code rather than inflated.
        if (viewType == 2) {
            RecyclerViewWithHeaderFooter view = new RecyclerViewWithHeaderFooter(mContext);
            return new RecommendNewsHolder(view);
        }else if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_subscription_head, parent, false);
            return new SubscriptionHeaderHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_subscription, parent, false);
            return new SubscriptionViewHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        int total = titles.size() + allItems.size();
        // Adds the news row using the same test as newsHeaderCount, so the two agree; the example
        // gives 2 + 9 + 1 = 12.
        return  newsList != null && newsList.size() > 0 ? total + 1 : total;
    }

    // 2: news list row, 0: section header, 1: subscription row
    @Override
    public int getItemViewType(int position) {
        if (newsHeaderCount > 0 && position == 0) {
            return 2;
        }
        // The first header sits right after the optional news row.
        if (titles.size() > 0 && position == newsHeaderCount) {
            return 0;
        } else if (titles.size() > 1 && (position == recommendList.size() + 1 + newsHeaderCount)) {
            return 0;
        } else {
            return 1;
        }
    }

    private class SubscriptionViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        private View divider;
        private ImageView avatarImage;
        private ImageView isvIcon;
        private ImageView subscribeButton;
        private TextView nameText;
        private TextView descText;

        public SubscriptionViewHolder(View view) {
            super(view);
            avatarImage = (ImageView) view.findViewById(R.id.iv_avatar);
            isvIcon = (ImageView) view.findViewById(R.id.iv_isv);
            subscribeButton = (ImageView) view.findViewById(R.id.iv_subscripe);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            descText = (TextView) view.findViewById(R.id.tv_desc);
            divider = view.findViewById(R.id.line);
        }

        /**
         * position is the index within the given section list, not the adapter position.
         */
        public void bindData(int position, List<SubscriptionsEntity.Subscription> items) {
            final SubscriptionsEntity.Subscription item = items.get(position);
            ImageLoader.getInstance().displayImage(item.getThumb(), avatarImage);
            // The icon shows only when the item's isv value is exactly "1".
            isvIcon.setVisibility(item.getIsv().equals("1") ? View.VISIBLE : View.GONE);
            subscribeButton.setBackgroundResource(item.getIssubscribe() == 1 ? R.drawable.public_list_focused : R.drawable.public_list_focus);
            nameText.setText(item.getTitle());
            descText.setText(item.getDescription());
            // Hides the divider under the last entry of each section.
            if (position == items.size() - 1) {
                divider.setVisibility(View.GONE);
            }else{
                divider.setVisibility(View.VISIBLE);
            }
            // Listeners are attached again on every bind, so they capture the item this recycled
            // holder now shows.
            subscribeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Users who are not logged in are sent to login, and no request is made.
                    if (!AccountUtils.isLogin(mContext)) {
                        ActivityUtils.startLoginActivity(mContext, LoginType.DEFAULT_TYPE);
                        return;
                    }
                    // Requests the opposite of the current state: a subscribed item (1) asks for
                    // 0, and any other value asks for 1.
                    final int targetState = item.getIssubscribe() == 1 ? 0 : 1;
                    CTMediaCloudRequest.getInstance().requestGYSubscripe(AccountUtils.getMemberId(mContext),
                            Integer.parseInt(item.getSyscontentlistid()),
                            targetState,
                            SubscriptionsEntity.class,
                            new CmsSubscriber<SubscriptionsEntity>(mContext) {
                                @Override
                                public void onSuccess(SubscriptionsEntity subscriptionsEntity) {
                                    // The local item and the button change only after the server
                                    // reports success, and onFailure leaves both as they were. The
                                    // EventBus event lets other subscribers react to the change.
                                    item.setIssubscribe(targetState);
                                    subscribeButton.setBackgroundResource(item.getIssubscribe() == 1 ? R.drawable.public_list_focused : R.drawable.public_list_focus);
                                    EventBus.getDefault().post(new SubscripeStatusEntity());
                                }
                                @Override
                                public void onFailure(String log) {}
                            });
                }
            });
            avatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TwentyFourMoreActivity.start(mContext, item.getSyscontentlistid(), item.getTitle(), "",false);
                }
            });
        }
    }

    private class SubscriptionHeaderHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        private View topLine;
        private final TextView titleText;
        private final TextView moreButton;

        public SubscriptionHeaderHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            moreButton = (TextView) itemView.findViewById(R.id.tv_more);
            topLine = itemView.findViewById(R.id.topLine);
        }

        public void bindTitle(int position) {
            titleText.setText(titles.get(position));
            // Only the first header hides its top separator.
            topLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            // Both headers open the same MoreSubscriptionActivity.
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, MoreSubscriptionActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    private  class RecommendNewsHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {

        public RecommendNewsHolder(View itemView) {
            super(itemView);
        }

        public void bindNewsList() {
            // The holder's view is the RecyclerViewWithHeaderFooter that onCreateItemViewHolder
            // creates for view type 2.
            RecyclerViewWithHeaderFooter itemView = (RecyclerViewWithHeaderFooter) this.itemView;
            // Each bind installs a new layout manager and adapter, so rebinding the news row
            // rebuilds its nested list from newsList.
            itemView.setLayoutManager(new LinearLayoutManager(mContext));
            final HorizontalNewsAdapter adapter = new HorizontalNewsAdapter(mContext, itemView);
            adapter.setOnItemClickListener(new RefreshAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    // The clicked position is resolved through the nested adapter to the NewItem
                    // whose detail screen then opens.
                    NewItem newItem = adapter.getItem(position);
                    ActivityUtils.startNewsDetailActivity(mContext, newItem);
                }
            });
            itemView.setAdapter(adapter);
            adapter.setData(newsList);
        }
    }
}
