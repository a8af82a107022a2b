/*
 * Tests the bridge's photo and audio calls end to end against a CmsRule with an empty seed. Each
 * call opens a screen for a result. The test builds that screen from the intent, runs it, and
 * hands its result back to the page's activity with returnResult, then waits with untilUploading.
 * A second call made during the upload is refused with a toast. The final answer carries the
 * uploaded URLs or the audio fields, and the upload/file request carries the file type.
 */
package com.drabetro.cloud.jssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.PicUploadActivity;
import com.drabetro.cloud.broken.activities.BrokeAudioRecordActivity;
import com.drabetro.cloud.interact.DetailPicPreviewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import cmsserver.CmsRule;

@RunWith(RobolectricTestRunner.class)
public class JsSdkMediaTest {

    @Rule
    public CmsRule cms = new CmsRule("{}");

    /**
     * Writes a file of the given size in zero bytes into the app's files directory and returns its
     * path, so the upload has real content to send.
     */
    private static String file(String name, int bytes) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), new byte[bytes]);
        return file.getPath();
    }

    /** The screen that the page opened for a result, run to its result, which the page's host receives. */
    private static void returnResult(WebPage page, Activity screen) {
        // Takes the pending request so its intent can be paired with the screen's result code and
        // data, as the platform would deliver them to the page's activity.
        ShadowActivity.IntentForResult request = shadowOf(page.activity).getNextStartedActivityForResult();
        shadowOf(page.activity).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void pagePicksPhotosFromTheGalleryUploadsThemAndPreviewsThem() throws IOException {
        WebPage page = WebPage.open();
        page.call("cloudjs://photoSelect={\"max\":2}");
        // The photo call first shows a two-option dialog; its second option leads to the picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_option_second).performClick();
        // peek leaves the request pending, so returnResult can still take it later.
        Intent pick = shadowOf(page.activity).peekNextStartedActivityForResult().intent;
        // The page's max of 2 is passed on to the picker.
        assertEquals(2, pick.getIntExtra("max", 0));
        PicUploadActivity picker = Robolectric.buildActivity(PicUploadActivity.class, pick).setup().get();
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        ArrayList<String> photos = new ArrayList<>(Arrays.asList(file("a.jpg", 2048), file("b.jpg", 1024)));
        // The picker's own request is answered with two files under selectPhotos, which the picker
        // then returns to the page.
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectPhotos", photos));
        returnResult(page, picker);

        page.untilUploading();
        page.call("cloudjs://photoSelect={\"max\":1}"); // still uploading
        // A photo call made during the upload is refused with the uploading-image toast.
        assertEquals(page.activity.getString(R.string.uploading_image), ShadowToast.getTextOfLatestToast());
        JSONObject result = (JSONObject) page.answer("photoSelect");
        assertEquals("complete", result.getString("status"));
        JSONArray imgs = result.getJSONArray("imgs");
        assertEquals(2, imgs.size());
        // Each uploaded URL lies under uploads/ of the CMS base URL.
        assertTrue(imgs.getJSONObject(0).getString("url").startsWith(System.getProperty("cms.base.url") + "uploads/"));
        assertEquals("image", cms.lastParam("upload/file", "type"));

        // Previews both URLs with id 1, which the preview shows as 2/2, so id counts from zero.
        page.call("cloudjs://photoPreview={\"imgs\":[\"" + imgs.getJSONObject(0).getString("url") + "\",\""
                + imgs.getJSONObject(1).getString("url") + "\"],\"id\":1}");
        Intent preview = shadowOf(page.activity).getNextStartedActivity();
        DetailPicPreviewActivity screen = Robolectric.buildActivity(DetailPicPreviewActivity.class, preview).setup().get();
        assertEquals("2/2", ((TextView) screen.findViewById(R.id.preview_indicator)).getText().toString());
    }

    @Test
    public void pageRecordsAudioAndGetsTheUploadedRecording() throws IOException {
        // Recording permission is granted up front so the call goes straight to the recorder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        WebPage page = WebPage.open();
        page.call("cloudjs://audioRecord");
        Intent record = shadowOf(page.activity).peekNextStartedActivityForResult().intent;
        BrokeAudioRecordActivity recorder = Robolectric.buildActivity(BrokeAudioRecordActivity.class, record).setup().get();
        recorder.findViewById(R.id.record_button).performClick();
        // Three seconds on the looper between the two taps give the reported audioDuration of 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        recorder.findViewById(R.id.record_button).performClick();
        String path = shadowOf(recorder).getResultIntent().getStringExtra("path");
        // The recorder's file gets 4096 bytes so the upload has content.
        Files.write(new File(path).toPath(), new byte[4096]); // what the microphone gave
        returnResult(page, recorder);

        page.untilUploading();
        page.call("cloudjs://audioRecord"); // still uploading
        assertEquals(page.activity.getString(R.string.uploading_audio), ShadowToast.getTextOfLatestToast());
        JSONObject audio = (JSONObject) page.answer("audioRecord");
        assertEquals("complete", audio.getString("status"));
        assertEquals(3, audio.getIntValue("audioDuration"));
        // The first audio upload answers with audioId "1".
        assertEquals("1", audio.getString("audioId"));
        assertEquals("audio", cms.lastParam("upload/file", "type"));

        // the page may record again; a recording that can't be read fails
        page.call("cloudjs://audioRecord");
        Intent again = shadowOf(page.activity).getNextStartedActivityForResult().intent;
        // A result path that names no file makes the answer "failed".
        shadowOf(page.activity).receiveResult(again, Activity.RESULT_OK, new Intent().putExtra("path", path + ".lost"));
        assertEquals("failed", ((JSONObject) page.answer("audioRecord")).getString("status"));
    }
}
