/*
 * Shows videos in a three-column picker grid and marks each one that appears in the caller's
 * selection list. Selection is matched by file path. Callers update the data through setData or
 * setSelectedVideos, and both refresh the grid. Square cell sizes are computed once from the
 * screen width and applied as views are inflated.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.VideoEntity;
import com.drabetro.cloud.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoPickerAdapter extends BaseListAdapter<VideoEntity> {
    private ArrayList<VideoEntity> selectedVideos;
    private int columnWidth;

    public void setData(Context mContext, List<VideoEntity> videos, ArrayList<VideoEntity> selectedVideos) {
        this.mContext = mContext;
        // A null list leaves the items and the selection unchanged and skips the refresh, although
        // the context is still replaced.
        if (videos == null) return;
        // The list is copied, so later changes to the caller's list do not reach the adapter; the
        // selection list is kept by reference.
        mList = new ArrayList<>(videos);
        this.selectedVideos = selectedVideos;
        notifyDataSetChanged();
    }

    public void setSelectedVideos(ArrayList<VideoEntity> selectedVideos) {
        this.selectedVideos = selectedVideos;
        notifyDataSetChanged();
    }

    @Override
    protected View getExView(int position, View contentView, ViewGroup parent) {
        VideoPickerHolder holder;
        if (contentView == null) {
            holder = new VideoPickerHolder();
            contentView = LayoutInflater.from(mContext).inflate(R.layout.adp_picturelist, null);
            holder.imageView = (ImageView) contentView.findViewById(R.id.item_picturelist_image);
            holder.selectView = (ImageView) contentView.findViewById(R.id.item_picturelist_select);
            holder.bgView = contentView.findViewById(R.id.item_picturelist_bg);
            contentView.setTag(holder);
            // Computed on the first inflation and then cached. For example, a 1080px screen with
            // 5dp at 15px gives (1080 - 60) / 3 = 340px, and the cast drops any fraction.
            if (columnWidth == 0) {
                // 三列，扣除四个间距
                columnWidth = (int) ((ScreenUtils.getScreenWidth(mContext)
                        - mContext.getResources().getDimension(com.zt.player.R.dimen.DIMEN_5DP) * 4.0F) / 3.0F);
            }
            // The image and its overlay both become columnWidth squares; the layout must give them
            // RelativeLayout params for these casts to work.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
            params.width = params.height = columnWidth;
            holder.imageView.setLayoutParams(params);
            RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) holder.bgView.getLayoutParams();
            bgParams.width = bgParams.height = columnWidth;
            holder.bgView.setLayoutParams(bgParams);
        } else {
            holder = (VideoPickerHolder) contentView.getTag();
        }

        boolean isSelected = false;
        VideoEntity videoEntity = mList.get(position);

        // selectedVideos must be set before the first bind. Each row scans it linearly, and each
        // video's path must be non-null for equals.
        for (int i = 0, len = selectedVideos.size(); i < len; i++) {
            if (videoEntity.getPath().equals(selectedVideos.get(i).getPath())) {
                isSelected = true;
                break;
            }
        }

        if (isSelected) {
            holder.selectView.setImageResource(R.drawable.picture_selected);
            holder.bgView.setVisibility(View.VISIBLE);
        } else {
            holder.selectView.setImageResource(R.drawable.picture_no_selected);
            holder.bgView.setVisibility(View.GONE);
        }

        // Without the placeholder, a recycled cell would keep the previous video's bitmap.
        if (mList.get(position).getBitmap() != null) {
            holder.imageView.setImageBitmap(mList.get(position).getBitmap());
        } else {
            holder.imageView.setImageResource(R.drawable.loading_more_default_bg);
        }
        return contentView;
    }

    private class VideoPickerHolder {
        private ImageView imageView;
        private View bgView;
        private ImageView selectView;
    }
}
