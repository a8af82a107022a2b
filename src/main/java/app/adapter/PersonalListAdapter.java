/*
 * Renders a mixed ListView of PersonalNewItem rows: a service panel, a news row or a section
 * divider. getExView picks the kind from which field is set and reuses convertView through view
 * tags. isEnabled keeps dividers from being selected. A divider's more button opens
 * TwentyFourMoreActivity for its section, and getNewItems exposes the wrapped news entries.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.TwentyFourMoreActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.NewsItemUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.PersonalNewItem;
import com.drabetro.cloud.entities.PersonalServiceEntity;
import com.drabetro.cloud.entities.PersonalServiceListEntity;
import com.drabetro.cloud.views.PersonalView;

import java.util.ArrayList;
import java.util.List;

public class PersonalListAdapter extends BaseListAdapter<PersonalNewItem> {
    protected ListView listView;
    private int displayMode;

    public PersonalListAdapter(Context mContext, ListView listView, int displayMode) {
        this.listView = listView;
        this.displayMode = displayMode;
        this.mContext = mContext;
    }

    private View bindDividerView(View view, final PersonalNewItem item) {
        DividerViewHolder holder;
        // The divider holder is stored under the layout id key, apart from the plain tag used by
        // service rows, so divider and service rows do not take each other's recycled views.
        if (view != null && view.getTag(R.layout.personal_divider_view_item) != null) {
            holder = (DividerViewHolder) view.getTag(R.layout.personal_divider_view_item);
        } else {
            // Inflated without a parent. The view is returned to the ListView, which attaches it.
            view = LayoutInflater.from(mContext).inflate(R.layout.personal_divider_view_item, null);
            holder = new DividerViewHolder(view);
            view.setTag(R.layout.personal_divider_view_item, holder);
        }
        holder.titleView.setText(item.part_name);
        // The listener is replaced on every bind, so a reused view opens the section of the item
        // it now shows.
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TwentyFourMoreActivity.start(mContext, item.contentlistid, item.part_name, item.getSiteid(), false);
            }
        });
        return view;
    }

    class DividerViewHolder {
        public TextView titleView;
        private View moreView;
        public DividerViewHolder(View v) {
            titleView=(TextView)v.findViewById(androidx.core.R.id.title);
            moreView = v.findViewById(R.id.category_more);
            View lineView = v.findViewById(R.id.vertical_line);
            // The vertical line takes the theme colour once, when the holder is built.
            lineView.setBackgroundColor(ActivityUtils.getThemeColor(mContext));
        }
    }

    private View bindServiceView(View convertView,PersonalServiceEntity entity) {
        ServiceViewHolder holder;
        if (convertView != null && convertView.getTag() != null) {
            holder = (ServiceViewHolder) convertView.getTag();
        } else {
            // Service rows are a plain LinearLayout created in code. ServiceViewHolder adds one
            // full-width PersonalView to it.
            LinearLayout serviceContainer = new LinearLayout(mContext);
            convertView = serviceContainer;
            holder = new ServiceViewHolder(serviceContainer);
            convertView.setTag(holder);
        }
        // Without services, the service view is hidden.
        if (entity.getServices() == null || entity.getServices().getShowServices() == null) {
            holder.serviceView.setVisibility(View.GONE);
        } else {
            holder.serviceView.setVisibility(View.VISIBLE);
            holder.bind(entity.getServices());
        }
        return convertView;
    }

    class ServiceViewHolder {
        public PersonalView serviceView;
        public ServiceViewHolder(ViewGroup container) {
            serviceView = new PersonalView(mContext);
            container.addView(serviceView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public void bind(PersonalServiceListEntity serviceListEntity) {
            serviceView.setData(serviceListEntity);
        }
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        // Checks run in order: a set service wins over a set newItem, and a row with neither is a
        // divider. A null item returns convertView unchanged.
        PersonalNewItem item = mList.get(position);
        if (item == null) {
            return convertView;
        }
        if (item.service != null) {
            return bindServiceView(convertView, item.service);
        }
        if (item.newItem != null) {
            return createNewsView(position, convertView, parent);
        }
        return bindDividerView(convertView, item);
    }

    @Override
    public boolean isEnabled(int position) {
        PersonalNewItem item = mList.get(position);
        if (item != null) {
            if (item.newItem == null && item.service == null) { // Divider item
                return false;
            }
        }
        // Service and news rows fall through to the base answer.
        return super.isEnabled(position);
    }

    public NewItem getNewItem(int position) {
        // Returns null for service and divider rows, whose newItem is unset.
        return getItem(position).newItem;
    }

    public List<NewItem> getNewItems() {
        List<NewItem> newItems = new ArrayList<NewItem>();
        for (int i = 0; i < getCount(); i++) {
            PersonalNewItem item = getItem(i);
            if (item != null) {
                // Service and divider rows add a null entry, so indexes match adapter positions
                // unless some item is itself null and skipped.
                newItems.add(item.newItem);
            }
        }
        return newItems;
    }

    protected View createNewsView(int position, View convertView, ViewGroup parent) {

        // Passes the wrapped newItem, not the PersonalNewItem, to NewsItemUtils.
        return NewsItemUtils.getNewsItemView(mContext, mList.get(position).newItem, position, displayMode, convertView, parent, listView);
    }
}
