/*
 * Pages a banner carousel from ready-made image views, loading each page's thumbnail from a
 * parallel list of news items. With several items the image list is expected to hold two more
 * views than the news list, because the first page shows the last item and the last page shows the
 * first. A single item maps one to one. instantiateItem attaches the view and returns it as the
 * page key, which isViewFromObject then matches by identity.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.changjiangahao.BitmapUtils;
import com.drabetro.cloud.entities.NewItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private List<ImageView> imageViews;

    private List<NewItem> newsItems;

    public BannerPagerAdapter(List<ImageView> imageViews, List<NewItem> newsItems) {
        this.imageViews = imageViews;
        this.newsItems = newsItems;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The modulo keeps the index inside the image list, so this removes the view that
        // instantiateItem attached for this position.
        container.removeView(imageViews.get(position % imageViews.size()));
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return imageViews == null ? 0 : imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ImageView imageView = imageViews.get(position);

        String url;
        // With 3 news items and 5 views, positions 0 to 4 load items 2, 0, 1, 2, 0: each end shows
        // the item at the opposite end, and the middle pages use position minus one.
        if (newsItems.size() == 1) {
            url = newsItems.get(position).getThumb();
        } else {
            if (position == 0) {
                url = newsItems.get(newsItems.size() - 1).getThumb();
            } else {
                if (position == newsItems.size() + 1) {
                    url = newsItems.get(0).getThumb();
                } else {
                    url = newsItems.get(position - 1).getThumb();
                }
            }
        }

        ImageLoader.getInstance().displayImage(url, imageView, ImageOptionsUtils.getListOptions(4), new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String arg0, View arg1) {
            }

            @Override
            public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
            }

            @Override
            public void onLoadingComplete(String arg0, View arg1, Bitmap loadedImage) {
                // Once loading finishes, the view shows the transformed bitmap; the start, failure
                // and cancel callbacks do nothing here.
                Bitmap bpMap = BitmapUtils.transformBitmap(loadedImage);
                imageView.setImageBitmap(bpMap);
            }

            @Override
            public void onLoadingCancelled(String arg0, View arg1) {
            }
        });
        ((ViewPager) container).addView(imageView);
        return imageView;
    }
}
