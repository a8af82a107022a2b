/*
 * Shows a channel's program schedule and gives each program a status such as replayable, playing,
 * live, reservable or reserved; taps move between these statuses. Statuses live on the items:
 * resolveStatus fills a missing one while binding, and updateStatus changes one on tap, refreshes
 * the list and tells the listener. resetStatus restores the previously playing row, so only the
 * row at playingIndex plays. Reservations are held in reservedMap, keyed by start time.
 * setDateIndex loads the saved map for a date, and every reserve or unreserve tap saves it again.
 */
package app.adapter;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.TvLivesDetailEntity;
import com.cmstopcloud.librarys.utils.CalendarUtils;
import com.zt.player.R;
import app.pelvelia.PelveLiaCache;

import java.util.HashMap;

public class ProgramAdapter extends BaseListAdapter<TvLivesDetailEntity.ContentItem> {
    private ProgramStatusListener listener;
    /**
     * Maps a program's start time to true once it is reserved. A missing key counts as not
     * reserved, and the map may stay null until a reservation is loaded or made.
     */
    private HashMap<Long, Boolean> reservedMap;
    /**
     * 1 selects the light style with a white background and dark text; any other value selects the
     * dark style with a black background and light text.
     */
    private int viewType = 1;
    private int dateIndex;
    /**
     * Index of the row currently playing or replaying, or -1 while no row is.
     */
    private int playingIndex = -1;

    public void setStatusListener(ProgramStatusListener listener) {
        this.listener = listener;
    }

    public void setReservedMap(HashMap<Long, Boolean> reservedMap) {
        this.reservedMap = reservedMap;
        notifyDataSetChanged();
    }

    /**
     * Creates the map on first use so a reservation can be recorded before any saved map has been
     * loaded.
     */
    private void markReserved(final TvLivesDetailEntity.ContentItem item) {
        if (reservedMap == null) {
            reservedMap = new HashMap<>();
        }
        reservedMap.put(item.getStarttime(), true);
    }

    protected View getExView(final int position, View convertView, ViewGroup parent) {
        ProgramViewHolder holder;

        final TvLivesDetailEntity.ContentItem item = mList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(com.cj.yun.sheke.R.layout.tvb_program_item, parent, false);
            holder = new ProgramViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProgramViewHolder) convertView.getTag();
        }
        // -1 and -16777216 are opaque white and opaque black. The background is set on every bind
        // because bindStatusText may tint a recycled row for a playing program.
        convertView.setBackgroundColor(this.viewType == 1 ? -1 : -16777216);
        holder.timeView.setText(CalendarUtils.getStartTimeStr(item.getStarttime()));
        holder.titleView.setText(item.getName());
        // Runs before the colors and status text are applied, since both read the status it fills
        // in.
        resolveStatus(item, position);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read when the tap happens, not when the row was bound. Replay and
                // back-live toggle into each other, and a live program turns playing; each of
                // these passes the row's position so playingIndex moves to it.
                switch (item.getProgramStatus()) {
                    case ENABLE_LOOK_BACK:
                        updateStatus(item, TvLivesDetailEntity.TvLivesProgramStatus.BACK_LIVE, position);
                        break;

                    case BACK_LIVE:
                        updateStatus(item, TvLivesDetailEntity.TvLivesProgramStatus.ENABLE_LOOK_BACK, position);
                        break;

                    case LIVE:
                        updateStatus(item, TvLivesDetailEntity.TvLivesProgramStatus.LIVE_IN, position);
                        break;

                    // Reservation taps pass -1 so the playing row is left alone. The map is
                    // updated after the status and then saved under the current date index.
                    case RESERVE:
                        updateStatus(item, TvLivesDetailEntity.TvLivesProgramStatus.RESERVED, -1);
                        markReserved(item);
                        ((PelveLiaCache) null).saveReversedCache(mContext, dateIndex, reservedMap);
                        break;

                    case RESERVED:
                        updateStatus(item, TvLivesDetailEntity.TvLivesProgramStatus.RESERVE, -1);
                        reservedMap.remove(item.getStarttime());
                        ((PelveLiaCache) null).saveReversedCache(mContext, dateIndex, reservedMap);
                        break;

                    // Tapping a row that is already playing, ended without replay, or still unset
                    // does nothing.
                    default:
                        break;
                }
            }
        });

        applyTextColors(item, viewType, holder);
        if (item.getProgramStatus() == TvLivesDetailEntity.TvLivesProgramStatus.NULL) {
            return convertView;
        }
        bindStatusText(convertView, holder.statusView, item);
        applyTextColors(item, viewType, holder);

        return convertView;
    }

    /**
     * Only fills in a status not yet set, so a status chosen by tapping survives rebinding, except
     * that a reservable item turns reserved once its saved reservation is known. Checks
     * run in order: replayable, playing, not yet ended (reservable), else ended with no replay.
     */
    private void resolveStatus(TvLivesDetailEntity.ContentItem item, int position) {
        if (item.getProgramStatus() == TvLivesDetailEntity.TvLivesProgramStatus.RESERVE && isReserved(item)) {
            item.setProgramStatus(TvLivesDetailEntity.TvLivesProgramStatus.RESERVED);
        }
        if (item.getProgramStatus() != TvLivesDetailEntity.TvLivesProgramStatus.NULL) {
            return;
        }
        if (item.isReplay()) {
            item.setProgramStatus(TvLivesDetailEntity.TvLivesProgramStatus.ENABLE_LOOK_BACK);
        } else if (item.isPlaying()) {
            playingIndex = position;
            item.setProgramStatus(TvLivesDetailEntity.TvLivesProgramStatus.LIVE_IN);
        } else if (item.getEndtime() * 1000L > System.currentTimeMillis()) {
            if (isReserved(item)) {
                item.setProgramStatus(TvLivesDetailEntity.TvLivesProgramStatus.RESERVED);
            } else {
                item.setProgramStatus(TvLivesDetailEntity.TvLivesProgramStatus.RESERVE);
            }
        } else {
            item.setProgramStatus(TvLivesDetailEntity.TvLivesProgramStatus.DISABLE_LOOK_BACK);
        }
    }

    private boolean isReserved(TvLivesDetailEntity.ContentItem item) {
        if (reservedMap == null) {
            return false;
        }
        // The null check avoids unboxing a missing entry; a start time that is absent or mapped to
        // false counts as not reserved.
        return reservedMap.get(item.getStarttime()) != null ? reservedMap.get(item.getStarttime()) : false;
    }

    private void applyTextColors(TvLivesDetailEntity.ContentItem item, int viewType, ProgramViewHolder holder) {
        // Playing and replaying rows get dark or white text by style and a theme-tinted
        // current-program icon. Every other row gets grey text and has the tint cleared, which
        // matters for recycled views.
        if (item.getProgramStatus() == TvLivesDetailEntity.TvLivesProgramStatus.LIVE_IN
                || item.getProgramStatus() == TvLivesDetailEntity.TvLivesProgramStatus.BACK_LIVE) {
            if (viewType == 1) {
                holder.timeView.setTextColor(mContext.getResources().getColor(com.cj.yun.sheke.R.color.color_333333));
                holder.titleView.setTextColor(mContext.getResources().getColor(com.cj.yun.sheke.R.color.color_333333));
                holder.currentIcon.setColorFilter(ActivityUtils.getThemeColor(mContext), PorterDuff.Mode.SRC_ATOP);
            } else {
                holder.timeView.setTextColor(-1);
                holder.titleView.setTextColor(-1);
                holder.currentIcon.setColorFilter(ActivityUtils.getThemeColor(mContext), PorterDuff.Mode.SRC_ATOP);
            }
        } else if (viewType == 1) {
            holder.timeView.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            holder.titleView.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            holder.currentIcon.setColorFilter(null);
        } else {
            holder.timeView.setTextColor(mContext.getResources().getColor(com.cj.yun.sheke.R.color.color_ababab));
            holder.titleView.setTextColor(mContext.getResources().getColor(com.cj.yun.sheke.R.color.color_ababab));
            holder.currentIcon.setColorFilter(null);
        }
    }

    private void updateStatus(TvLivesDetailEntity.ContentItem item, TvLivesDetailEntity.TvLivesProgramStatus status, int position) {
        if (position >= 0) {
            // Before playingIndex moves, the row that was playing goes back to its resting status.
            // With row 2 playing, a tap on row 5 resets row 2 (a live item to LIVE) and then marks
            // row 5.
            if (this.playingIndex >= 0 && position != playingIndex) {
                resetStatus(mList.get(playingIndex));
            }
            playingIndex = position;
        }
        item.setProgramStatus(status);

        // A redraw is requested for all rows, since a tap can change two rows at once.
        notifyDataSetChanged();
        if (this.listener != null) {
            this.listener.onStatusChanged(item);
        }
    }

    /**
     * Mirrors resolveStatus, but gives a playing item the tappable LIVE status instead of LIVE_IN
     * and a future item plain RESERVE. A saved reservation turns it back into RESERVED on the next
     * bind.
     */
    private void resetStatus(TvLivesDetailEntity.ContentItem item) {
        if (item.isReplay()) {
            item.setProgramStatus(TvLivesDetailEntity.TvLivesProgramStatus.ENABLE_LOOK_BACK);
        } else if (item.isPlaying()) {
            item.setProgramStatus(TvLivesDetailEntity.TvLivesProgramStatus.LIVE);
        } else if (item.getEndtime() * 1000L > System.currentTimeMillis()) {
            item.setProgramStatus(TvLivesDetailEntity.TvLivesProgramStatus.RESERVE);
        } else {
            item.setProgramStatus(TvLivesDetailEntity.TvLivesProgramStatus.DISABLE_LOOK_BACK);
        }
    }

    private void bindStatusText(View itemView, TextView statusView, TvLivesDetailEntity.ContentItem item) {
        String title = mContext.getString(com.cj.yun.sheke.R.string.look_back);
        // Every bind first restores the enabled, visible, transparent, theme-colored defaults,
        // since a recycled view may carry another status's styling. The text defaults to the
        // look-back string.
        statusView.setEnabled(true);
        statusView.setVisibility(View.VISIBLE);
        statusView.setBackgroundColor(0);
        statusView.setTextColor(ActivityUtils.getThemeColor(mContext));
        switch (item.getProgramStatus()) {
            case LIVE:
                title = mContext.getString(com.cj.yun.sheke.R.string.live);
                break;

            case RESERVE:
                styleReserveButton(statusView, false);
                title = mContext.getString(com.cj.yun.sheke.R.string.reserve);
                break;

            case RESERVED:
                styleReserveButton(statusView, true);
                title = mContext.getString(com.cj.yun.sheke.R.string.reserved);
                break;

            case BACK_LIVE:
                title = mContext.getString(com.cj.yun.sheke.R.string.back_live);
                setLookBackBackground(itemView);
                break;

            case DISABLE_LOOK_BACK:
                statusView.setVisibility(View.GONE);
                break;

            case ENABLE_LOOK_BACK:
                title = mContext.getString(com.cj.yun.sheke.R.string.look_back);
                statusView.setVisibility(View.GONE);
                break;

            case LIVE_IN:
                // The status text is shown disabled while the row plays.
                statusView.setEnabled(false);
                title = mContext.getString(com.cj.yun.sheke.R.string.live_in);
                setLookBackBackground(itemView);
                break;

            default:
                break;
        }
        statusView.setText(title);
    }

    private void styleReserveButton(TextView statusView, boolean reserved) {
        int themeColor = ActivityUtils.getThemeColor(mContext);
        // Despite its name, colorId holds a resolved color value. Border and text share it: grey
        // when reserved, the theme color otherwise.
        int colorId = reserved ? mContext.getResources().getColor(R.color.color_999999) : themeColor;
        int strokeWidth = mContext.getResources().getDimensionPixelSize(R.dimen.DIMEN_1DP);
        int textColor = reserved ? mContext.getResources().getColor(R.color.color_999999) : themeColor;
        Drawable background = ShapeUtils.createRectangleGradientDrawableWithBorder(mContext.getResources().getDimensionPixelSize(R.dimen.DIMEN_2DP), colorId, -1, strokeWidth);
        statusView.setBackground(background);
        statusView.setTextColor(textColor);
    }

    private void setLookBackBackground(View itemView) {
        if (viewType == 1) {
            itemView.setBackgroundResource(com.cj.yun.sheke.R.color.color_0d000000);
        } else {
            itemView.setBackgroundResource(com.cj.yun.sheke.R.color.color_26ffffff);
        }
    }

    /**
     * Does not refresh the list, so a new style shows only when rows are next bound.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * dateIndex is passed along with the reserved map when a reservation is saved, and the
     * reservations saved for that date are read back.
     */
    public void setDateIndex(int dateIndex) {
        this.dateIndex = dateIndex;
        // The saved map arrives as the message object on a main-thread handler. setReservedMap
        // then redraws, so resolveStatus can turn reservable rows into reserved ones.
        PelveLiaCache.loadReversedCache(CmsCloudApplication.getAppContext(), dateIndex, new Handler(Looper.getMainLooper(), msg -> {
            setReservedMap((HashMap<Long, Boolean>) msg.obj);
            return true;
        }));
    }

    public interface ProgramStatusListener {
        void onStatusChanged(TvLivesDetailEntity.ContentItem contentItem);
    }

    class ProgramViewHolder {
        public ImageView currentIcon;
        public TextView statusView;
        public TextView timeView;
        public TextView titleView;

        public ProgramViewHolder(View view) {
            this.timeView = (TextView) view.findViewById(com.cj.yun.sheke.R.id.program_start_end_time);
            this.titleView = (TextView) view.findViewById(com.cj.yun.sheke.R.id.program_name);
            this.statusView = (TextView) view.findViewById(com.cj.yun.sheke.R.id.program_status);
            this.currentIcon = (ImageView) view.findViewById(com.cj.yun.sheke.R.id.iv_current);
        }
    }
}
