/*
 * Shows local image files in a three-column grid where each cell can be marked selected. setData
 * copies the path list but keeps the caller's list of selected paths. Each bind checks a path
 * against that list to show the selected icon and a mask. Tapping the select icon reports the
 * position to the selection listener and then redraws every cell, so whatever the listener changes
 * in that shared list shows up at once.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.fragments.PictureSelectFragment.SelectionListener;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.drabetro.cloud.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class PictureAdapter extends BaseListAdapter<String> {

    private List<String> selectedPaths;
    private SelectionListener callback;
    private float margin;
    private int itemWidth;

    private DisplayImageOptions imageOptions = ImageOptionsUtils.getListOptions(1);

    @SuppressWarnings("unchecked")
    public void setData(Context mContext, List<String> mList, List<String> list, SelectionListener callback) {
        this.mContext = mContext;
        // A null path list leaves the previous items, listener and selection in place; only the
        // context is updated.
        if (mList == null) {
            return;
        }
        // The copy keeps later changes to the caller's list from altering what is shown, while
        // selectedPaths stays shared by reference.
        this.mList = new ArrayList<>(mList);
        this.callback = callback;
        this.selectedPaths = list;
        notifyDataSetChanged();
    }

    @Override
    protected View getExView(final int position, View contentView, ViewGroup parent) {
        PictureViewHolder mViewHolder = null;
        if (contentView == null) {
            mViewHolder = new PictureViewHolder();
            contentView = LayoutInflater.from(mContext).inflate(R.layout.adp_picturelist, null);
            mViewHolder.imageView = (ImageView) contentView.findViewById(R.id.item_picturelist_image);
            mViewHolder.selectView = (ImageView) contentView.findViewById(R.id.item_picturelist_select);
            mViewHolder.maskView = contentView.findViewById(R.id.item_picturelist_bg);
            contentView.setTag(mViewHolder);
            // The margin and cell width are worked out once, on the first inflation, and reused
            // for every later cell.
            if(margin==0){
                margin = mContext.getResources().getDimension(com.zt.player.R.dimen.DIMEN_5DP);
            }
            if(itemWidth==0){
                // Four margins share the row with three cells. A 1080-pixel screen with a 15-pixel
                // margin gives (1080 - 60) / 3 = 340 pixels per cell.
                itemWidth = (int) ((ScreenUtils.getScreenWidth(mContext) - margin * 4) / 3);
            }
            RelativeLayout.LayoutParams imgParam = (RelativeLayout.LayoutParams) mViewHolder.imageView.getLayoutParams();
            imgParam.width = itemWidth;
            imgParam.leftMargin = (int) margin;
            mViewHolder.imageView.setLayoutParams(imgParam);

            RelativeLayout.LayoutParams maskParam = (RelativeLayout.LayoutParams) mViewHolder.maskView.getLayoutParams();
            maskParam.width = itemWidth;
            maskParam.leftMargin = (int) margin;
            mViewHolder.maskView.setLayoutParams(maskParam);
        } else {
            mViewHolder = (PictureViewHolder) contentView.getTag();
        }

        contentView.setBackgroundColor(mContext.getResources().getColor(R.color.color_dddddd));
        // The paths are local, so they are prefixed with the file scheme for the image loader.
        ImageLoaderUtils.displayImage(mContext, "file://" + mList.get(position), mViewHolder.imageView,
                R.drawable.loading_more_default_bg, imageOptions);
        if (selectedPaths.contains(mList.get(position))) {
            mViewHolder.selectView.setImageResource(R.drawable.picture_selected);
            mViewHolder.maskView.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.selectView.setImageResource(R.drawable.picture_no_selected);
            mViewHolder.maskView.setVisibility(View.GONE);
        }

        // The listener is set on every bind so the captured position always belongs to the row now
        // shown in this recycled view.
        mViewHolder.selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onItemSelected(position);
                }
                notifyDataSetChanged();
            }
        });
        return contentView;
    }

    private class PictureViewHolder {
        private ImageView imageView;
        private ImageView selectView;
        private View maskView;
    }
}
