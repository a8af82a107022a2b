/*
 * Drives SplashAdView inside a bare Robolectric activity against the CmsRule server, which serves
 * an ad picture and an ad video under files/. Each test gives a JSON list of ads to show, which
 * swaps the BASE/ prefix for the server's URL, attaches a new view and starts it with the
 * recording callback. The callback's words pile up in told, so assertions count how often an ad
 * finished or failed, and told is cleared between cases. The requests the server received, such as
 * poster/count, show what the view reported.
 */
package com.drabetro.cloud.cjy.ad;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.cjy.view.SplashVideoView;
import com.drabetro.cloud.entities.SplashStartEntity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cmsserver.CmsRule;

/** The launch ad as the splash screen shows it: the ads of the server's start answer, on screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdViewTest {

    /**
     * Base64 content the rule serves as files/ad.png; the tests only check that it ends up as a
     * drawable.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAkAAAAQCAIAAABLKsIUAAAAE0lEQVR4nGO4LyGJCzGMyg16OQBY+pkB6glJMAAAAABJRU5ErkJggg==";

    @Rule
    public CmsRule cms = new CmsRule("{files:{'ad.png':'" + PNG + "','ad.mp4':'AAAAGGZ0eXBtcDQy'}}");

    private Activity host;
    /**
     * Every callback event in arrival order, shared by all ads a test shows until told.clear
     * resets it.
     */
    private final List<String> told = new ArrayList<>();

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The host's callback: records what the ad tells it. */
    private final AdCallback callback = new AdCallback() {
        @Override
        public void onSuccess() {
            told.add("success");
        }

        @Override
        public void onFailure(Throwable throwable) {
            told.add("failure");
        }

        @Override
        public void onFinished() {
            told.add("finished");
        }
    };

    private SplashAdView show(String adsJson) {
        String base = System.getProperty("cms.base.url");
        // Ad URLs are written with a BASE/ prefix, replaced here by the cms.base.url system
        // property so they point at the rule's server; parseArray then yields one Launch.Ad per
        // JSON object.
        List<SplashStartEntity.Launch.Ad> ads = JSON.parseArray(adsJson.replace("BASE/", base), SplashStartEntity.Launch.Ad.class);
        SplashAdView view = new SplashAdView(host);
        // The view is attached to the host before showAd, so the ad starts on a view that is
        // already on screen.
        host.setContentView(view);
        view.showAd(ads, callback);
        return view;
    }

    /**
     * Counts exact matches, so count(told, "finished") is 2 after two ended ads whatever failures
     * sit between them.
     */
    private static int count(List<String> told, String what) {
        int n = 0;
        for (String s : told) {
            n += s.equals(what) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void pictureAdShowsWithSkipAndBadgeAndATapOpensItsPage() {
        SplashAdView view = show("[{image:'BASE/files/ad.png',time:3,is_skip:1,has_ident:true,poster_id:7,"
                + "url:'https://m.example/ad',title:'Spring sale',contentid:0,appid:2}]");
        ViewGroup container = view.findViewById(R.id.container);
        // The picture loads asynchronously, so the test waits for the container's single child
        // before inspecting it.
        CmsRule.await(() -> container.getChildCount() == 1);
        assertTrue(container.getChildAt(0) instanceof ImageView);
        assertNotNull(((ImageView) container.getChildAt(0)).getDrawable());
        // is_skip:1 brings the skip label and has_ident:true the ad badge; the countdown test
        // shows both turned off.
        assertNotNull(findText(view, "跳过"));
        assertNotNull(findText(view, "广告"));
        // The show is reported to poster/count with the ad's poster_id as posterid and type show,
        // and only after a wait.
        CmsRule.await(() -> cms.lastParam("poster/count", "posterid") != null);
        assertEquals("7", cms.lastParam("poster/count", "posterid"));
        assertEquals("show", cms.lastParam("poster/count", "type"));

        // A tap on the view opens LinkActivity with the ad's url and title, but it does not end
        // the ad, so no finished is recorded.
        view.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://m.example/ad", opened.getStringExtra("url"));
        assertEquals("Spring sale", opened.getStringExtra("title"));
        assertEquals(0, count(told, "finished"));
    }

    @Test
    public void countdownEndsTheAdOnceAndSkippingEndsItEarlyOnce() throws Exception {
        // time:1 with is_skip:0 shows a 1s countdown in place of the skip label, and
        // has_ident:false hides the badge; the countdown alone then ends the ad once.
        SplashAdView counted = show("[{image:'BASE/files/ad.png',time:1,is_skip:0,has_ident:false,poster_id:0}]");
        CmsRule.await(() -> findText(counted, "1s") != null);
        assertNull(findText(counted, "广告"));
        CmsRule.await(() -> count(told, "finished") == 1);

        // the skip button of a skippable ad, and the enter button of any ad, each end it once:
        // the countdown stops and does not end it again
        told.clear();
        SplashAdView skippable = show("[{image:'BASE/files/ad.png',time:1,is_skip:1,poster_id:0}]");
        CmsRule.await(() -> findText(skippable, "跳过") != null);
        // roundProgressBar is the skip control, and its click ends the skippable ad right away.
        skippable.findViewById(R.id.roundProgressBar).performClick();
        SplashAdView other = show("[{image:'BASE/files/ad.png',time:1,is_skip:0,poster_id:0}]");
        CmsRule.await(() -> findText(other, "1s") != null);
        findText(other, "进入首页").performClick();
        // Both ads were ended by their buttons, so there are two finished and none yet from their
        // countdowns.
        assertEquals(2, count(told, "finished"));
        // Sleeping 1.3 s outlasts both 1 s countdowns; had either kept running, a third finished
        // would show up here.
        Thread.sleep(1300);
        CmsRule.await(() -> true);
        assertEquals(2, count(told, "finished"));
    }

    @Test
    public void adWithoutTimeOrMediaEndsAtOnceAndABrokenPictureFails() {
        // time:0 ends the ad inside showAd itself, so the count is checked without waiting, as it
        // is for the next ad, which has no image or video.
        SplashAdView none = show("[{image:'BASE/files/ad.png',time:0}]");
        assertEquals(1, count(told, "finished"));
        show("[{time:3}]");
        assertEquals(2, count(told, "finished"));
        assertEquals(0, ((ViewGroup) none.findViewById(R.id.container)).getChildCount());

        // A picture the server does not have reports one failure and leaves the container empty.
        SplashAdView broken = show("[{image:'BASE/files/gone.png',time:3}]");
        CmsRule.await(() -> count(told, "failure") == 1);
        assertEquals(0, ((ViewGroup) broken.findViewById(R.id.container)).getChildCount());
        // None of the ads in this test counted a show: not those that ended at once, nor the
        // broken picture.
        assertTrue(cms.server.received().stream().noneMatch(r -> r.endpoint.equals("poster/count")));
    }

    @Test
    public void videoAdPlaysFromTheCacheOnlyOnceDownloaded() {
        // The download target under the host's files directory; whether it exists decides if a
        // video ad can play.
        File cached = new File(host.getFilesDir(), "AdRes/ad_video");
        show("[{video:'BASE/files/ad.mp4',time:2}]");
        // not cached yet: the ad ends at once and the video downloads for the next launch
        assertEquals(1, count(told, "finished"));
        // The cached file must hold the whole download, checked against a fixed byte count.
        CmsRule.await(cached::exists);
        assertEquals(12, cached.length());

        told.clear();
        // Same ad again: the cached file now exists, so a SplashVideoView plays and the ad stays
        // open.
        SplashAdView view = show("[{video:'BASE/files/ad.mp4',time:2}]");
        ViewGroup container = view.findViewById(R.id.container);
        assertTrue(container.getChildAt(0) instanceof SplashVideoView);
        SplashVideoView video = (SplashVideoView) container.getChildAt(0);
        CmsRule.await(video::isPlaying);
        assertEquals(0, count(told, "finished"));
    }

    @Test
    public void failedVideoDownloadIsNotReportedAfterTheAdEnded() {
        show("[{video:'BASE/files/gone.mp4',time:2}]");
        // The one request is the video download, and it fails after the ad has already ended.
        CmsRule.await(() -> cms.server.received().size() == 1);
        CmsRule.await(() -> true);
        // Only the finished from the uncached ad is recorded: the failed download adds no failure
        // and leaves no cache file behind.
        assertEquals(List.of("finished"), told);
        assertFalse(new File(host.getFilesDir(), "AdRes/ad_video").exists());
    }
}
