/*
 * Pages through a list of gallery images, building each page on demand. An entry with no commends
 * images becomes a zoomable PhotoView that loads the image URL and forwards taps to the hosting
 * activity. Any other entry becomes an inflated CommendPicsView that gets those images, with a
 * back control that finishes the activity. updateImages swaps the whole list, and getItemPosition
 * forces every existing page to be rebuilt.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.DetailPicItemActivity;
import com.drabetro.cloud.activities.DetailPicItemFiveActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.GalleryDeailEntity;
import com.drabetro.cloud.views.CommendPicsView;
import com.cmstopcloud.librarys.photoview.PhotoView;
import com.cmstopcloud.librarys.photoview.PhotoViewAttacher;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GalleryPagerAdapter extends PagerAdapter {

    /**
     * The page count is the size of this list. updateImages replaces the list reference as a
     * whole.
     */
    private List<GalleryDeailEntity.GalleryImages> images;

    private Activity activity;

    /**
     * Only the three-argument constructor sets this. Otherwise it stays null and is passed to
     * setData as null.
     */
    private String sourceName;

    public GalleryPagerAdapter(List<GalleryDeailEntity.GalleryImages> images, Activity activity, String sourceName) {
        this.images = images;
        this.activity = activity;
        this.sourceName = sourceName;
    }

    public GalleryPagerAdapter(List<GalleryDeailEntity.GalleryImages> images, Activity activity) {
        this.images = images;
        this.activity = activity;
    }

    /**
     * POSITION_NONE makes the ViewPager destroy and recreate every page on notifyDataSetChanged.
     * Without it, pages at unchanged positions would keep their old content after updateImages.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * The object is the view that instantiateItem added and returned, so removing it undoes that
     * addView.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A null commends list selects the single-photo page. A non-null list, even an empty one,
        // selects the commends page.
        if (images.get(position).getCommendsImgs() == null) {
            final PhotoView photoView = new PhotoView(container.getContext());
            // The image loads asynchronously into the new view using the big-size image options.
            ImageLoader.getInstance().displayImage(images.get(position).getImage(), photoView, ImageOptionsUtils.getBigSizeImageOptions());
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // The host can only be one of the two detail activities, because any activity
                    // that is not a DetailPicItemActivity is cast to DetailPicItemFiveActivity.
                    if (activity instanceof DetailPicItemActivity) {
                        ((DetailPicItemActivity)activity).handlePhotoTap();
                    } else {
                        ((DetailPicItemFiveActivity)activity).handlePhotoTap();
                    }
                }
            });
            return photoView;
        } else {
            CommendPicsView view = (CommendPicsView) LayoutInflater.from(activity).inflate(R.layout.view_commendspics, null);
            TextView commendsBack = (TextView) view.findViewById(R.id.commendspics_back);
            // A template number of 5 or more picks the white back icon; anything lower picks the
            // grey one.
            if (TemplateManager.getTemplates(activity) >= 5) {
                BgTool.setTextColorAndIcon(activity,commendsBack, R.string.text_icon_back,R.color.color_ffffff,true);
            }else {
                BgTool.setTextColorAndIcon(activity,commendsBack, R.string.txicon_top_back_48,R.color.color_666666, true);

            }
            commendsBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The transition is applied right after finish so it affects this activity's
                    // exit; mode 1 is passed as given.
                    activity.finish();
                    AnimationUtil.setActivityAnimation(activity, 1);
                }
            });
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The view is filled only after it is attached to the container, and it receives the
            // entry's commends images together with the optional sourceName.
            view.setData(images.get(position).getCommendsImgs(), activity, sourceName);
            return view;
        }
    }

    /**
     * The list reference is kept as given, so later changes by the caller affect this adapter.
     */
    public void updateImages(List<GalleryDeailEntity.GalleryImages> pics) {
        this.images = pics;
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View container, Object object) {
        // Each page view is its own key object, so identity comparison is enough.
        return container == object;
    }
}
