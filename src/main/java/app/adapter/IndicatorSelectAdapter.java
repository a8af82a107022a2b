/*
 * Lists menu entries, each with a title, an optional description, an icon, a colored background, a
 * badge for entries created within the last seven days, and a state button. In normal mode,
 * tapping the button toggles the entry's isuse between -1 and 0, restyles the button and posts an
 * EBCategoryEntity on the default EventBus. In manage mode the same tap collapses the row over 300
 * ms. When the collapse ends, the entry is removed, the IndicatorChangeListener is called and an
 * event is posted. Collapsed rows are flagged in their holder so they are never bound again, and
 * setListener must run before any manage-mode removal.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.EBCategoryEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.listener.IndicatorChangeListener;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import de.greenrobot.event.EventBus;

public class IndicatorSelectAdapter extends BaseListAdapter<MenuChildEntity> {

    /**
     * False unless the three-argument constructor sets it; nothing in this class changes it
     * afterwards.
     */
    private boolean manageMode = false;
    /**
     * Read once at construction, so later theme changes do not reach this adapter.
     */
    private int themeColor;
    private IndicatorChangeListener listener;

    public IndicatorSelectAdapter(Context context, List<MenuChildEntity> list) {
        super();
        themeColor = ActivityUtils.getThemeColor(context);
        setList(context, list);
    }

    public IndicatorSelectAdapter(Context context, List<MenuChildEntity> list, boolean isMode) {
        super();
        themeColor = ActivityUtils.getThemeColor(context);
        this.manageMode = isMode;
        setList(context, list);
    }

    /**
     * An isuse of -1 gives the theme color and the subscribe text; any other value gives grey and
     * the booked text. The chosen color drives both the drawable built from the 25dp and 1dp
     * dimensions and the text color.
     */
    private void updateButton(TextView tvState, MenuChildEntity newEntity) {
        int colorId = newEntity.getIsuse() == -1 ? themeColor : mContext.getResources().getColor(R.color.color_9c9c9c);
        String text = newEntity.getIsuse() == -1 ? mContext.getString(R.string.subscribe) : mContext.getString(R.string.booked);
        tvState.setBackground(ShapeUtils.createRectangleGradientDrawableWithBorder(mContext.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_25DP),
                colorId, Color.WHITE, mContext.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_1DP)));
        tvState.setText(text);
        tvState.setTextColor(colorId);
    }

    /**
     * 折叠
     */
    private void collapseView(final View view, Animation.AnimationListener listener) {
        // The measured height is captured once at the start, so the view must already have been
        // laid out; an unmeasured view would start from 0.
        final int initialHeight = view.getMeasuredHeight();
        Animation collapse = new Animation() {
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the view is hidden instead of being given height 0. Its layout
                // height stays at the last shrunken value, which is why collapsed rows are flagged
                // and not reused.
                if (interpolatedTime == 1f) {
                    view.setVisibility(View.GONE);
                } else {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    // Height shrinks linearly with interpolated time; for example, an initial
                    // height of 120 px at time 0.25 gives 120 - 30 = 90 px.
                    params.height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            // Reports that the view's bounds change, so the parent lays out again on each frame.
            public boolean willChangeBounds() {
                return true;
            }
        };
        if (listener != null) {
            collapse.setAnimationListener(listener);
        }
        collapse.setDuration(300);
        view.startAnimation(collapse);
    }

    /**
     * Appends without any duplicate check, then refreshes the list.
     */
    public void addItem(MenuChildEntity childEntity) {
        mList.add(childEntity);
        notifyDataSetChanged();
    }

    public void resetList(List<MenuChildEntity> newList) {
        clear();
        appendToList(newList);
    }

    private void removeItem(final View view, int position) {
        // The entity is captured before the animation, so the removal at the end is done by object
        // and not by the index, which may have shifted by then.
        final MenuChildEntity entity = mList.get(position);
        collapseView(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The listener is called with null, so it must already be set when the animation
                // ends.
                listener.onIndicatorChanged(null);
                MenuViewHolder viewHolder = (MenuViewHolder) view.getTag();
                // Marks the collapsed row's holder so getExView inflates a fresh row instead of
                // reusing this shrunken, hidden view.
                viewHolder.recycled = true;
                mList.remove(entity);
                notifyDataSetChanged();
                // After removal the entity's isuse is set to 0, and the event carries it with the
                // arguments 0 and -1.
                entity.setIsuse(0);
                EventBus.getDefault().post(new EBCategoryEntity(0, -1, null, entity));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    private class MenuViewHolder {

        private TextView titleView;
        private ImageView iconView;
        private TextView messageView;
        private TextView stateView;
        private RelativeLayout indicatorLayout;
        private RelativeLayout stateLayout;
        private TextView newBadge;

        // set once the row has been collapsed, so it is not reused
        private boolean recycled;
    }

    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {

        final MenuChildEntity entity = mList.get(position);
        final MenuViewHolder holder;
        // A recycled view is reused only if its holder was not flagged by a collapse.
        if (convertView == null || ((MenuViewHolder) convertView.getTag()).recycled) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_indicatorseclect, parent, false);
            holder = new MenuViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_indicortitle);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_indicoricon);
            holder.messageView = (TextView) convertView.findViewById(R.id.tv_indicormsg);
            holder.stateView = (TextView) convertView.findViewById(R.id.tv_indicorstate);
            holder.indicatorLayout = (RelativeLayout) convertView.findViewById(R.id.rl_test_indicator);
            holder.stateLayout = (RelativeLayout) convertView.findViewById(R.id.rl_indicator_state);
            holder.newBadge = (TextView) convertView.findViewById(R.id.tv_indicator_new);
            holder.recycled = false;
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }

        // The created time is in seconds, so it is scaled to milliseconds and compared with
        // 604,800,000 ms (seven days). An entry created three days ago gives about 259,200,000 ms
        // and shows the badge, and a created time in the future gives a negative difference and
        // shows it too.
        if ((System.currentTimeMillis() - (mList.get(position).getCreated() * 1000L)) < (1000L * 60 * 60 * 24 * 7)) {
            holder.newBadge.setVisibility(View.VISIBLE);
        } else {
            holder.newBadge.setVisibility(View.GONE);
        }
        updateButton(holder.stateView, entity);
        holder.titleView.setText(mList.get(position).getName());
        if (!StringUtils.isEmpty(mList.get(position).getDesc())) {
            holder.messageView.setVisibility(View.VISIBLE);
            holder.messageView.setText(mList.get(position).getDesc());
        } else {
            holder.messageView.setVisibility(View.GONE);
        }
        // The listener needs a final reference to the row view in order to collapse it.
        final View rowView = convertView;
        holder.stateLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The list is read at click time using the position captured when the row was
                // bound.
                MenuChildEntity newEntity = mList.get(position);
                if (manageMode) {
                    removeItem(rowView, position);
                } else {
                    // A value of -1 becomes 0 and the event's first argument is 0; any other value
                    // becomes -1 and the first argument is 1. The button is restyled right away so
                    // it does not wait for a rebind.
                    if (mList.get(position).getIsuse() == -1) {
                        newEntity.setIsuse(0);
                        updateButton(holder.stateView, newEntity);
                        EventBus.getDefault().post(new EBCategoryEntity(0, 0, null, newEntity));
                    } else {
                        newEntity.setIsuse(-1);
                        updateButton(holder.stateView, newEntity);
                        EventBus.getDefault().post(new EBCategoryEntity(1, 0, null, newEntity));
                    }
                    mList.set(position, newEntity);
                }
            }
        });

        // For a null icon, any pending load is cancelled so an image meant for this view's
        // previous entry cannot land late, and the image is then cleared.
        if (mList.get(position).getIcon() != null) {
            ImageLoader.getInstance().displayImage(mList.get(position).getIcon(), holder.iconView, ImageOptionsUtils.getListOptions(7));
        } else {
            ImageLoader.getInstance().cancelDisplayTask(holder.iconView);
            holder.iconView.setImageDrawable(null);
        }

        holder.indicatorLayout.setBackgroundDrawable(ActivityUtils.getMenuColorBg(mContext, mList.get(position).getIconcolor()));

        return convertView;
    }

    /**
     * 通过menuId查找元素并删除
     */
    public void removeByMenuId(MenuChildEntity entity) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getMenuid() == entity.getMenuid()) {
                // Decrementing i after a removal makes the loop re-check the element that shifted
                // into index i, so every entry with a matching menuid is removed. For example, ids
                // [5, 5, 7] with 5 removed leave [7].
                mList.remove(i--);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Must be set before any manage-mode removal finishes, because that path calls the listener.
     */
    public void setListener(IndicatorChangeListener listener) {
        this.listener = listener;
    }
}
