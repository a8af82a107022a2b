/*
 * Lays out organization entries as fixed-width cells that each show a title and an icon, five to a
 * screen-width row. onCreateViewHolder sizes each cell from the screen width before it is bound,
 * and onBindViewHolder fills the name and icon by direct position, with no wrapping.
 */
package app.feed.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseListAdapter2;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OrganizationAdapter extends BaseListAdapter2<NewItem> {

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        // Cast without a check, because onCreateViewHolder only returns OrganizationViewHolder.
        OrganizationViewHolder viewHolder = (OrganizationViewHolder) holder;
        NewItem item = items.get(position);
        viewHolder.nameText.setText(item.getTitle());
        ImageLoader.getInstance().displayImage(item.getIcon(), viewHolder.coverImage);
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_organization, null);
        int padding = context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP);
        // Row width is the screen width minus a 10dp margin on each side.
        int width = ScreenUtils.getScreenWidth(context) - padding * 2;
        // Five cells share the row width
        int cellWidth = width / 5;
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // Only the width is fixed; the height stays WRAP_CONTENT. Example: a 1080px screen with a
        // 30px margin gives 1020 / 5 = 204px per cell, and the integer division drops any
        // remainder.
        params.width = cellWidth;
        view.setLayoutParams(params);
        // Uses the base class's itemClickListener as it stands when this holder is created.
        return new OrganizationViewHolder(view, itemClickListener);
    }

    private class OrganizationViewHolder extends BaseViewHolder2 {
        private ImageView coverImage;
        private TextView nameText;

        public OrganizationViewHolder(View view, OnItemClickListener itemClickListener) {
            super(view, itemClickListener);
            coverImage = (ImageView) view.findViewById(R.id.iv_cover);
            nameText = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
