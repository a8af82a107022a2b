/*
 * Creates and fills the news list's row holders by style. getViewHolder inflates one of four
 * layouts for a view type, and bindItem later recomputes the style from the item and casts the
 * holder to the matching class before binding. The two switches must stay in step: a holder must
 * have been created with the view type equal to getNewsItemStyle of the item it is bound to, or
 * the cast fails with ClassCastException. The three nested holders only delegate to their
 * FiveNewsItemUtils bases.
 */
package app.news.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.FiveNewsItemUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.PlatformItemViewHolder;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

public class NewsItemBinder extends FiveNewsItemUtils {

    // styles: 0 gallery, 2 big picture, 4 platform item, anything else right picture
    public static void bindItem(RecyclerViewWithHeaderFooter recyclerView,
                                RecyclerViewWithHeaderFooter.BaseViewHolder vh, NewItem item) {
        // The style comes from the item itself, not from the holder, so it must match the view
        // type the adapter reported for this position.
        int style = getNewsItemStyle(item);
        switch (style) {
            case GALLERY:
                ((GalleryHolder) vh).bindData(recyclerView, item);
                break;
            case BIG_PIC:
                ((BigPicHolder) vh).bindData(recyclerView, item);
                break;
            case PLATFORM_ATTENTION:
                ((PlatformItemViewHolder) vh).bindData(item);
                break;
            // Any style not listed, not just one value, lands here, mirroring the default branch
            // in getViewHolder.
            default:
                ((RightPicHolder) vh).bindData(recyclerView, item);
                break;
        }
    }

    public static class RightPicHolder extends RightPicViewHolder {

        public RightPicHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(RecyclerViewWithHeaderFooter recyclerView, NewItem item) {
            super.bindData(recyclerView, item);
        }
    }

    public static class BigPicHolder extends FiveNewsItemUtils.BigPicViewHolder {

        public BigPicHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(RecyclerViewWithHeaderFooter recyclerView, NewItem item) {
            super.bindData(recyclerView, item);
        }
    }

    public static class GalleryHolder extends FiveNewsItemUtils.GalleryViewHolder {

        public GalleryHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(RecyclerViewWithHeaderFooter recyclerView, NewItem item) {
            super.bindData(recyclerView, item);
        }
    }

    public static RecyclerViewWithHeaderFooter.BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case GALLERY:
                // Each inflate passes parent for layout params but false, so the RecyclerView, not
                // the inflater, attaches the row.
                return new GalleryHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.five_news_item_sytle_gallery_pic, parent, false));
            case BIG_PIC:
                return new BigPicHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.five_news_item_sytle_big_pic, parent, false));
            case PLATFORM_ATTENTION:
                // Only this holder also takes the context as a separate argument.
                return new PlatformItemViewHolder(parent.getContext(), LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.view_news_list_paltform, parent, false));
            default:
                return new RightPicHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.five_news_item_sytle_right_pic, parent, false));
        }
    }
}
