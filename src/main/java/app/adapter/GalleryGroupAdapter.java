/*
 * Renders one list row per image folder: a thumbnail of the folder's first image, loaded from
 * local storage, a title built from the folder name and its image count, and a trailing icon
 * glyph. Row views are reused through a view holder stored as the row's tag, so child lookups
 * happen only when a row is first inflated.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.PicGalleryActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.cmstopcloud.librarys.utils.BgTool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class GalleryGroupAdapter extends BaseListAdapter<PicGalleryActivity.ImageFolder> {


    /**
     * Built once per adapter instance and shared by every row's image load, rather than rebuilt on
     * each bind.
     */
    private DisplayImageOptions imageOptions = ImageOptionsUtils.getListOptions(1);

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Child views are looked up only for a freshly inflated row; a recycled row gets its
        // holder back from the tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_gallerygroup, null);
            holder = new GroupViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_gallerygroup_image);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_gallerygroup_title);
            holder.iconView = (TextView) convertView.findViewById(R.id.item_gallerygroup_icon);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        BgTool.setTextColorAndIcon(mContext, holder.iconView, R.string.txicon_next_dark, com.zt.player.R.color.color_999999, true);
        ImageLoaderUtils.displayImage(mContext, "file://" + mList.get(position).getFirstImagePath(), holder.imageView, R.drawable.loading_more_default_bg, imageOptions);
        // The count is the size of the folder's image list, placed between two string resources; a
        // folder named Camera with 12 images gives Camera + left string + 12 + right string.
        holder.titleView.setText(mList.get(position).getName() + mContext.getString(R.string.gallery_submit_left) + mList.get(position).getImages().size() + mContext.getString(R.string.gallery_submit_right));

        return convertView;
    }

    private class GroupViewHolder {
        private ImageView imageView;
        private TextView titleView;
        private TextView iconView;
    }

}
