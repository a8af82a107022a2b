/*
 * Loads one gallery by content and site id and pages through it in a ViewPager. The adapter starts
 * on an empty list; showGallery builds the real list, appends one photo-less end entry for the
 * recommendations, and hands the list over. photoCount marks where the photos stop, and
 * showCaption is the one place that sets the bars and caption. It runs on page changes, after the
 * load and on a tap, with barsShown carrying the tap's choice. A failed load offers a retry that
 * sends the request again.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.BgTool;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.GalleryDeailEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.util.ArrayList;
import java.util.List;

import app.adapter.GalleryPagerAdapter;

/**
 * A photo gallery ("contentid", "siteid", from the page "pageSource"), one photo a page with its
 * caption and "n/total"; a tap on a photo hides or shows the caption and the top bar. After the
 * last photo comes the page of recommended galleries, when the gallery has any.
 */
public class DetailPicItemActivity extends BaseActivity implements LoadingView.LoadingFailedListener {

    private String contentId;
    private String siteId;
    private List<GalleryDeailEntity.GalleryImages> pages = new ArrayList<>();
    /**
     * Number of real photos. Positions at or above it are the end page, e.g. 5 photos with
     * recommendations make 6 pages, and position 5 is the end page.
     */
    private int photoCount;
    private String title;
    /**
     * The user's choice from the last tap, kept across swipes, so a hidden caption stays hidden on
     * the next photo.
     */
    private boolean barsShown = true;
    private GalleryPagerAdapter adapter;
    private ViewPager pager;
    private View topBar;
    private View caption;
    private TextView indexView;
    private TextView descriptionView;
    private LoadingView loadingView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_pic_item;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        contentId = getIntent().getStringExtra("contentid");
        siteId = getIntent().getStringExtra("siteid");
    }

    @Override
    protected void initView() {
        topBar = findView(R.id.pic_item_top);
        caption = findView(R.id.pic_item_caption);
        indexView = findView(R.id.pic_item_index);
        descriptionView = findView(R.id.pic_item_description);
        loadingView = findView(R.id.pic_item_loading);
        loadingView.setFailedClickListener(this);
        TextView back = findView(R.id.pic_item_back);
        BgTool.setTextColorAndIcon(this, back, R.string.text_icon_back, R.color.color_ffffff, true);
        back.setOnClickListener(this);
        pager = findView(R.id.pic_item_pager);
        // The adapter gets the still-empty list here; updateImages gives it the loaded pages
        // later.
        adapter = new GalleryPagerAdapter(pages, this, getIntent().getStringExtra("pageSource"));
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each page change refreshes the title, index and caption, or hides them on the
                // end page.
                showCaption(position);
            }
        });
    }

    @Override
    protected void afterViewInit() {
        // Also reached from onFailedClick, so each retry sends a new request.
        loadingView.showLoading();
        CTMediaCloudRequest.getInstance().requestGalleryDetail(contentId, siteId, GalleryDeailEntity.class, new CmsSubscriber<GalleryDeailEntity>(this) {
            @Override
            public void onSuccess(GalleryDeailEntity gallery) {
                showGallery(gallery);
            }

            @Override
            public void onFailure(String error) {
                loadingView.showFailed();
            }
        });
    }

    private void showGallery(GalleryDeailEntity gallery) {
        title = gallery.getTitle();
        // A new list on every load, so a retry never adds the photos twice.
        pages = new ArrayList<>();
        if (gallery.getImages() != null) {
            pages.addAll(gallery.getImages());
        }
        photoCount = pages.size();
        // The end page is an entry with only the recommendations. It is added after photoCount is
        // taken, so it is left out of the "n/total".
        if (gallery.getCommends() != null && !gallery.getCommends().isEmpty()) {
            GalleryDeailEntity.GalleryImages end = new GalleryDeailEntity.GalleryImages();
            end.setCommendsImgs(gallery.getCommends());
            pages.add(end);
        }
        // Empty only when there are neither photos nor recommendations.
        if (pages.isEmpty()) {
            loadingView.showEmpty();
            return;
        }
        loadingView.hideLoading();
        adapter.updateImages(pages);
        // The pager does not call onPageSelected for the page it shows first, so the current
        // page's caption is set here.
        showCaption(pager.getCurrentItem());
    }

    /** The photo's caption; the end page has none, nor the top bar (it has its own back). */
    private void showCaption(int position) {
        // Photos are positions 0 to photoCount - 1; with photoCount 5, position 4 shows "5/5".
        boolean photo = position < photoCount;
        topBar.setVisibility(photo && barsShown ? View.VISIBLE : View.GONE);
        caption.setVisibility(photo && barsShown ? View.VISIBLE : View.GONE);
        if (photo) {
            ((TextView) findView(R.id.pic_item_title)).setText(title);
            // The position is zero-based and the indicator one-based, hence the + 1.
            indexView.setText(getString(R.string.pic_preview_indicator, position + 1, photoCount));
            descriptionView.setText(pages.get(position).getDescription());
        }
    }

    /** A tap on a photo hides or shows the caption and the top bar. */
    public void handlePhotoTap() {
        barsShown = !barsShown;
        showCaption(pager.getCurrentItem());
    }

    @Override
    public void onFailedClick() {
        // A retry repeats the whole load, loading state included.
        afterViewInit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pic_item_back) {
            finishActi(this, 1);
        }
    }
}
