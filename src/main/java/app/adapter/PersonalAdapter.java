/*
 * Lays out a mixed personal feed from PersonalNewItem entries. An entry with a service becomes a
 * services row (302), and an entry with neither service nor news item becomes a section divider
 * (301). Any other entry goes to FiveNewsItemUtils, which reports its style, builds its holder and
 * binds it. getItemType makes the choice, onCreateItemViewHolder builds holders for 301 and 302
 * and hands off the rest, and onBindItemViewHolder binds by the same type. getNewItems pulls out
 * the news items in list order.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.TwentyFourMoreActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.FiveNewsItemUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.PersonalNewItem;
import com.drabetro.cloud.entities.PersonalServiceEntity;
import com.drabetro.cloud.entities.PersonalServiceListEntity;
import com.drabetro.cloud.views.PersonalView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshAdapter;

import java.util.ArrayList;
import java.util.List;

public class PersonalAdapter extends RefreshAdapter<PersonalNewItem> {

    /**
     * Passed to FiveNewsItemUtils.bindItem for every news row.
     */
    protected RecyclerViewWithHeaderFooter recyclerView;

    public PersonalAdapter(Context context, RecyclerViewWithHeaderFooter recyclerViewWithHeaderFooter) {
        super(context);
        this.recyclerView = recyclerViewWithHeaderFooter;
        this.mContext = context;
    }

    /**
     * Returns the news item of the entry at position; this is null for divider entries.
     */
    public NewItem getNewItem(int position) {
        return getItem(position).newItem;
    }

    public List<NewItem> getNewItems() {
        // Takes newItem from each non-null entry, in order. A divider entry therefore adds a null,
        // so the result can hold nulls.
        List<NewItem> newItems = new ArrayList<>();
        for (int i = 0; i < getDataSize(); i++) {
            PersonalNewItem headerContentEntity = getItem(i);
            if (headerContentEntity != null) {
                newItems.add(headerContentEntity.newItem);
            }
        }
        return newItems;
    }

    @Override
    public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
        final PersonalNewItem item = mList.get(position);
        int itemViewType = getItemType(position);
        // Uses the same split as getItemType: 301 is a divider, 302 is services, and any other
        // value is a news style.
        switch (itemViewType) {
            case 301:
                final PersonalDividerViewHolder personalDividerViewHolder = (PersonalDividerViewHolder) holder;
                personalDividerViewHolder.bindHeader(item);
                break;
            case 302:
                // When services is null, nothing is bound and the services view is hidden.
                PersonalServiceViewHolder commentListHolder = (PersonalServiceViewHolder) holder;
                if (item.service.getServices() != null) {
                    commentListHolder.personalView.setVisibility(View.VISIBLE);
                    commentListHolder.bindServices(item.service.getServices());
                } else {
                    commentListHolder.personalView.setVisibility(View.GONE);
                }
                break;
            default:
                // News rows are bound by the shared helper, using the kept recyclerView and the
                // entry's news item.
                FiveNewsItemUtils.bindItem(recyclerView, holder, item.newItem);
                break;
        }
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 301: {
                // Inflated with no parent, so the root's layout_width and layout_height are not
                // turned into layout params at this point.
                View view = LayoutInflater.from(mContext).inflate(R.layout.personal_divider_view_item, null,
                        false);
                return new PersonalDividerViewHolder(view);
            }

            case 302:
                // The services row is a bare LinearLayout; its holder adds the PersonalView child
                // to it.
                LinearLayout linearLayout = new LinearLayout(mContext);
                return new PersonalServiceViewHolder(linearLayout);
            default:
                break;
        }
        // Any other viewType is treated as a news style and built by FiveNewsItemUtils.
        return FiveNewsItemUtils.getViewHolder(parent, viewType);
    }

    @Override
    public int getItemType(int position) {
        PersonalNewItem item = mList.get(position);
        final PersonalServiceEntity linkEntity = item.service;
        // A service takes priority over everything else, so an entry that has both a service and a
        // news item is shown as a services row.
        if (linkEntity != null) {
            return 302;
        }
        //如果返回对象为空，则为分割条
        if (item.newItem == null && linkEntity == null) {
            return 301;
        }
        NewItem newItem = item.newItem;
        // Only entries with a news item and no service reach this line. Their type is whatever
        // style FiveNewsItemUtils reports for that item.
        return FiveNewsItemUtils.getNewsItemStyle(newItem);
    }

    @Override
    public boolean isSelectable(int position) {
        PersonalNewItem item = mList.get(position);
        // Any entry with no news item is never selectable. This covers dividers and also services
        // entries without one. Every other entry falls back to the base rule.
        if (item != null && item.newItem == null) {
            return false;
        }
        return super.isSelectable(position);
    }

    /**
     * Non-static, so it can use the adapter's mContext. It puts a PersonalView into the
     * LinearLayout made in onCreateItemViewHolder, at full width with wrapped height.
     */
    class PersonalServiceViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        public PersonalView personalView;

        public PersonalServiceViewHolder(ViewGroup view) {
            super(view);
            personalView = new PersonalView(mContext);
            view.addView(personalView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        /**
         * Hands the service list to the PersonalView. onBindItemViewHolder sets the view's
         * visibility before calling this.
         */
        public void bindServices(PersonalServiceListEntity serviceListEntity) {
            personalView.setData(serviceListEntity);
        }
    }

    class PersonalDividerViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        private TextView titleView;
        private View titleLayout;
        private View moreView;

        public PersonalDividerViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(androidx.core.R.id.title);
            titleLayout = view.findViewById(R.id.title_layout);
            titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 仅拦截标题栏点击，不做处理
                }
            });
            moreView = view.findViewById(R.id.category_more);

            //设置主题色竖线
            view.findViewById(R.id.vertical_line).setBackgroundColor(ActivityUtils.getThemeColor(mContext));
        }

        private void bindHeader(final PersonalNewItem headerEntity) {
            titleView.setText(headerEntity.part_name);
            // A new listener is set on every bind, so a recycled divider opens
            // TwentyFourMoreActivity for the entry it now shows. It passes that entry's
            // contentlistid, part_name and site id, plus false.
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TwentyFourMoreActivity.start(mContext, headerEntity.contentlistid, headerEntity.part_name, headerEntity.getSiteid(), false);
                }
            });
        }
    }
}
