/*
 * Opens the picture gallery with the contentid, siteid and pageSource extras. The server is seeded
 * with gallery g1: two captioned photos from a drawable resource and one recommended gallery g2. A
 * single tap on a photo hides the caption, which stays hidden while paging. The page after the
 * last photo lists the recommendations, and a tap on one starts another gallery that keeps
 * pageSource. An unknown id shows a retry message, and tapping it sends the request again.
 */
package com.drabetro.cloud.activities;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.photoview.PhotoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cmsserver.CmsRule;

@RunWith(RobolectricTestRunner.class)
public class DetailPicItemActivityTest {

    private static final String PHOTO = "{image:'drawable://" + R.drawable.picture_selected + "',description:'%s'}";

    @Rule
    public CmsRule cms = new CmsRule("{galleries:{g1:{title:'春色',images:[" + String.format(PHOTO, "桃花") + ","
            + String.format(PHOTO, "柳树") + "],commends:[{contentid:'g2',siteid:'1',title:'秋景'}]}}}");

    /** The gallery as the web bridge's pushPicDetailController opens it. */
    private DetailPicItemActivity open(String contentid) {
        Intent intent = new Intent().putExtra("contentid", contentid).putExtra("siteid", "1").putExtra("pageSource", "首页");
        return Robolectric.buildActivity(DetailPicItemActivity.class, intent).setup().get();
    }

    @Test
    public void aTapHidesTheCaptionAndTheLastPageOpensARecommendedGallery() {
        DetailPicItemActivity gallery = open("g1");
        View caption = gallery.findViewById(R.id.pic_item_caption);
        CmsRule.await(() -> findText(caption, "桃花") != null);
        // Before any tap, the caption shows the position "1/2" and the gallery title next to the
        // first description.
        assertTrue(findText(caption, "1/2").isShown() && findText(caption, "春色").isShown());
        ViewPager pager = gallery.findViewById(R.id.pic_item_pager);
        PhotoView photo = (PhotoView) pager.getChildAt(0);
        // The test waits for the drawable so that the tap reaches a PhotoView with a loaded image.
        CmsRule.await(() -> photo.getDrawable() != null);
        long t = SystemClock.uptimeMillis();
        // A down event and an up event 50 ms later at the centre make one short tap.
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, photo.getWidth() / 2f, photo.getHeight() / 2f, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, photo.getWidth() / 2f, photo.getHeight() / 2f, 0));
        // Idles 400 ms so that any handling delayed after the tap has run before the caption is
        // checked, such as waiting to rule out a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, caption.getVisibility());

        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, caption.getVisibility());
        // With two photos, index 2 is the extra page that lists the recommended galleries.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        ((View) findText(pager, "秋景").getParent()).performClick();
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(DetailPicItemActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g2", next.getStringExtra("contentid"));
        // The recommended gallery keeps the caller's pageSource, while contentid becomes g2.
        assertEquals("首页", next.getStringExtra("pageSource"));
        gallery.findViewById(R.id.commendspics_back).performClick();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void aGalleryThatFailsToLoadIsAskedAgainOnATap() {
        DetailPicItemActivity gallery = open("gone");
        View loading = gallery.findViewById(R.id.pic_item_loading);
        CmsRule.await(() -> findText(loading, "加载失败，点击重试") != null);
        loading.performClick();
        // The server counts every request: the failed first load and the retry make 2.
        CmsRule.await(() -> cms.server.received().size() == 2);
        assertEquals("gone", cms.lastParam("gallery/detail", "contentid"));
    }
}
