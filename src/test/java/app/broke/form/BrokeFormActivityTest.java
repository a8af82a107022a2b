/*
 * Walks through the tip-off form. BrokeFormActivity starts photo and video pickers for a result.
 * The test builds each picker from the started intent, picks files placed by DeviceMedia, and
 * hands the picker's result back to the form itself. The form lists the picked files, lets a row
 * be removed, and on submit uploads the remaining files and sends content plus file ids to
 * broke/submit. The second test checks the pickers' limit and empty-choice toasts, and that blank
 * content sends no request.
 */
package app.broke.form;

import static cmsserver.Screens.findText;
import static cmsserver.Screens.tapItem;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.PicGalleryActivity;
import com.drabetro.cloud.activities.VideoUploadActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import cmsserver.CmsRule;
import cmsserver.DeviceMedia;

@RunWith(RobolectricTestRunner.class)
public class BrokeFormActivityTest {

    @Rule
    public CmsRule cms = new CmsRule("{}");

    /**
     * Set by each test before openPicker or submit, which both read the started activities of this
     * form.
     */
    private Activity form;

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a button of the form and opens the picker it starts. */
    private <T extends Activity> T openPicker(int button, Class<T> picker) {
        form.findViewById(button).performClick();
        // peek leaves the started request queued, so submit can later take it with
        // getNextStartedActivityForResult and return the result under that same request intent.
        return Robolectric.buildActivity(picker, shadowOf(form).peekNextStartedActivityForResult().intent).setup().get();
    }

    /** Submits the picker and hands its answer to the form. */
    private void submit(Activity picker, int button) {
        picker.findViewById(button).performClick();
        // The picker must finish after its button is clicked; the result code and intent are read
        // from it only afterwards.
        assertTrue(picker.isFinishing());
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        // The picker and form are separately built activities, so the picker's result is passed to
        // the form explicitly. Idling then lets the form's result handling update its list.
        shadowOf(form).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the select box of the item-th child of a grid, so the grid must already be laid out
     * with that many children.
     */
    private static void tick(View grid, int item) {
        ((ViewGroup) grid).getChildAt(item).findViewById(R.id.item_picturelist_select).performClick();
    }

    @Test
    public void aTipOffSendsThePickedPhotosAndVideoLessTheRemovedRow() throws Exception {
        // Four files go into three albums, and each album is listed with its file count, e.g. two
        // Camera files give "Camera(2)".
        DeviceMedia.add("Camera", "a.jpg", "A");
        DeviceMedia.add("Camera", "b.jpg", "B");
        DeviceMedia.add("Screenshots", "c.png", "C");
        DeviceMedia.add("Movies", "v.mp4", "V");
        form = Robolectric.buildActivity(BrokeFormActivity.class, new Intent().putExtra("title", "我要爆料")).setup().get();

        PicGalleryActivity photos = openPicker(R.id.broke_add_photo, PicGalleryActivity.class);
        assertTrue(findText(photos.findViewById(R.id.gallery_group_list), "Screenshots(1)").isShown());
        tapItem(photos.findViewById(R.id.gallery_group_list), "Camera(2)");
        shadowOf(Looper.getMainLooper()).idle();
        View grid = photos.findViewById(R.id.picture_grid);
        tick(grid, 0);
        tick(grid, 1);
        // The button text shows the number picked over the picker's maximum; here 2 of 9.
        assertEquals("完成(2/9)", text(photos, R.id.gallery_submit));
        submit(photos, R.id.gallery_submit);

        VideoUploadActivity videos = openPicker(R.id.broke_add_video, VideoUploadActivity.class);
        tapItem(videos.findViewById(R.id.video_group_list), "Movies(1)");
        shadowOf(Looper.getMainLooper()).idle();
        AbsListView videoGrid = videos.findViewById(R.id.video_grid);
        // Picks the first and only video of the Movies album by item click, since that grid has no
        // select box.
        videoGrid.performItemClick(videoGrid.getChildAt(0), 0, 0);
        submit(videos, R.id.video_submit);

        View list = form.findViewById(R.id.broke_media_list);
        // The label's parent is the row that holds its delete button.
        View row = (View) findText(list, "b.jpg").getParent();
        assertTrue(findText(list, "a.jpg").isShown() && findText(list, "v.mp4").isShown());
        row.findViewById(R.id.iv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(findText(list, "b.jpg"));

        ((EditText) form.findViewById(R.id.broke_content)).setText("路口积水");
        form.findViewById(R.id.broke_submit).performClick();
        CmsRule.await(() -> form.isFinishing());
        assertEquals("爆料已提交", ShadowToast.getTextOfLatestToast());
        assertEquals("路口积水", cms.lastParam("broke/submit", "content"));
        // Upload ids come back in list order after the removal: a.jpg first, v.mp4 second. The
        // removed b.jpg must not be uploaded.
        String[] files = cms.lastParam("broke/submit", "files").split(",");
        assertArrayEquals("A".getBytes(StandardCharsets.UTF_8), cms.server.uploaded(files[0]));
        assertArrayEquals("V".getBytes(StandardCharsets.UTF_8), cms.server.uploaded(files[1]));
    }

    @Test
    public void mistakesAreToldAndNothingIsSent() throws Exception {
        DeviceMedia.add("Camera", "a.jpg", "A");
        DeviceMedia.add("Camera", "b.jpg", "B");
        // the veterans' form asks for one photo
        PicGalleryActivity photos = Robolectric.buildActivity(PicGalleryActivity.class, new Intent().putExtra("count", 1)).setup().get();
        // Submit stays disabled until at least one photo is picked.
        assertFalse(photos.findViewById(R.id.gallery_submit).isEnabled());
        tapItem(photos.findViewById(R.id.gallery_group_list), "Camera(2)");
        shadowOf(Looper.getMainLooper()).idle();
        tick(photos.findViewById(R.id.picture_grid), 0);
        tick(photos.findViewById(R.id.picture_grid), 1);
        // Ticking a second photo over the limit only raises a toast, and the pick count stays at
        // 1/1.
        assertEquals("最多只能选择1张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(1/1)", text(photos, R.id.gallery_submit));

        VideoUploadActivity videos = Robolectric.buildActivity(VideoUploadActivity.class).setup().get();
        videos.findViewById(R.id.video_submit).performClick();
        assertEquals("请选择一个视频", ShadowToast.getTextOfLatestToast());
        // Submitting with no video picked keeps the picker open instead of returning an empty
        // result.
        assertFalse(videos.isFinishing());

        form = Robolectric.buildActivity(BrokeFormActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.broke_content)).setText("  ");
        form.findViewById(R.id.broke_submit).performClick();
        assertEquals("请填写爆料内容", ShadowToast.getTextOfLatestToast());
        CmsRule.await(() -> true);
        assertTrue(cms.server.received().isEmpty());
    }
}
