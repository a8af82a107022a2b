/*
 * Binds a news item's picture into a centre-cropped image that fills this frame: pictureOf chooses
 * the URL from this view's own id, and bindData hides the whole frame when that URL is empty, else
 * loads it through Glide with list options.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.glide.GlideLoader;

import java.util.List;

/**
 * The picture block of a news item. As the n-th picture of a three-picture row
 * (news_item_gallery1..3) it shows the item's n-th thumb; in every other place, its thumb. It is
 * hidden when that picture is missing.
 */
public class FiveNewsItemCenterView extends FrameLayout {

    private final ImageView imageView;

    public FiveNewsItemCenterView(Context context) {
        this(context, null);
    }

    public FiveNewsItemCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void bindData(RecyclerViewWithHeaderFooter parent, NewItem item, RecyclerView.ViewHolder holder) {
        String url = pictureOf(item);
        if (TextUtils.isEmpty(url)) {
            setVisibility(GONE);
            return;
        }
        // Set back to visible on each bind, since an earlier bind may have hidden this view.
        setVisibility(VISIBLE);
        GlideLoader.with(getContext()).loadImage(url, imageView, ImageOptionsUtils.getGlideOptions(1));
    }

    private String pictureOf(NewItem item) {
        int id = getId();
        // The id picks the slot: gallery1, gallery2 and gallery3 map to 0, 1 and 2, and any other
        // id falls back to the single thumb.
        int index = id == R.id.news_item_gallery1 ? 0 : id == R.id.news_item_gallery2 ? 1
                : id == R.id.news_item_gallery3 ? 2 : -1;
        if (index < 0) {
            return item.getThumb();
        }
        List<String> thumbs = item.getThumbs();
        // A list too short for the slot gives null, which hides the view: as gallery3 (index 2)
        // with two thumbs, size 2 is not above 2.
        return thumbs != null && thumbs.size() > index ? thumbs.get(index) : null;
    }
}
