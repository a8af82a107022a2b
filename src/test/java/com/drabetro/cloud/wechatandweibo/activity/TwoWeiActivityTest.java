/*
 * Tests the Weibo and WeChat screen against a seeded server. The seed holds: w1, a 1600-character
 * post with a video and a playable url; w2, a post with two pictures from account xhs; w3, a video
 * post with no playurl; and one WeChat push with a single article. open starts the screen and
 * waits for rows, and row scrolls a position into view and returns its child. started waits for
 * and then takes the next intent. The first test then drives the video player's full-screen mode
 * with fake accelerometer readings.
 */
package com.drabetro.cloud.wechatandweibo.activity;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.LiveVideoPalyActivity;
import com.zt.player.StandardIjkVideoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cmsserver.Accelerometer;
import cmsserver.CmsRule;

@RunWith(RobolectricTestRunner.class)
public class TwoWeiActivityTest {

    /**
     * A drawable URI, so thumbnails load from the app's own resources and not over the network.
     */
    private static final String THUMB = "drawable://" + R.drawable.picture_selected;

    @Rule
    public CmsRule cms = new CmsRule("{weibo:[{contentid:'w1',weiboid:'rmrb',name:'人民日报',time:'10:00',content:'"
            + "长江".repeat(800) + "',videothumb:'" + THUMB + "',videourl:'https://weibo.example/v1',playurl:'https://video.example/v1.mp4'},"
            + "{contentid:'w2',weiboid:'xhs',name:'新华社',content:'两张图',images:[{url:'https://img.example/1.jpg',thumb:'" + THUMB
            + "'},{url:'https://img.example/2.jpg',thumb:'" + THUMB + "'}]},"
            + "{contentid:'w3',weiboid:'xhs',name:'新华社',content:'无法播放',videothumb:'" + THUMB + "',videourl:'https://weibo.example/v3'}],"
            + "wechat:[{wechatid:'cctv',name:'央视新闻',time:'12:00',list:[{contentid:'a1',title:'新闻联播',url:'https://mp.example/a1'}]}]}");

    private TwoWeiActivity screen;
    private ListView list;

    /** The module as the web bridge's push2WeiViewController opens it; answers the row at position. */
    private View open(int position) {
        screen = Robolectric.buildActivity(TwoWeiActivity.class, new Intent().putExtra("title", "两微")).setup().get();
        list = screen.findViewById(R.id.twowei_list);
        // The list fills only after the server answers, so the test waits for its first child.
        CmsRule.await(() -> list.getChildCount() > 0);
        return row(position);
    }

    private View row(int position) {
        // setSelection scrolls the row into view, and the idle lays it out. The ListView reuses
        // its children, so the row's child index is its position minus the first visible position.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private Intent started() {
        // The next screen may start only after a server answer, for example the video's playable
        // address, so the test waits until an intent is queued.
        CmsRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void aLongPostOpensWholeAndItsVideoPlays() {
        View post = open(0);
        TextView more = post.findViewById(R.id.weibo_open);
        assertEquals("全文>>", more.getText().toString());
        more.performClick();
        assertEquals("<<收起", more.getText().toString());
        // Expanding lifts the line limit to Integer.MAX_VALUE; the label changes from 全文>> to
        // <<收起.
        assertEquals(Integer.MAX_VALUE, ((TextView) post.findViewById(R.id.weibo_text_details)).getMaxLines());
        post.findViewById(R.id.weibo_text_details).performClick();
        // The full-text screen gets the whole 1600-character text.
        assertEquals("长江".repeat(800), started().getStringExtra("text"));

        post.findViewById(R.id.weibo_item_pic_paly).performClick();
        Intent play = started();
        assertEquals("https://video.example/v1.mp4", play.getStringExtra("url"));
        Accelerometer.install();
        LiveVideoPalyActivity player = Robolectric.buildActivity(LiveVideoPalyActivity.class, play).setup().get();
        // The player activity's content holds the video view as its first child.
        StandardIjkVideoView video = (StandardIjkVideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        CmsRule.await(video::isPlaying);

        // full screen by its button, with the phone upright, stays until the phone is turned sideways and back
        turn(0);
        video.findViewById(com.zt.player.R.id.ijk_full_screen).performClick();
        // A 5° tilt stays near upright, so the full screen chosen by the button must stay
        // landscape.
        turn(5);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());
        turn(270);
        // Turning to the side and back upright releases full screen, and the activity returns to
        // portrait.
        turn(0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
    }

    /** The accelerometer's reading of a phone held at this orientation (0 upright, 270 on its side). */
    private static void turn(int degrees) {
        // Gravity of 9.8 split between the x and y axes. At 0° the reading is (0, 9.8), upright;
        // at 270° it is (9.8, about 0), on its side; at 5° it is about (-0.85, 9.76).
        double angle = Math.toRadians(degrees);
        Accelerometer.read((float) (-9.8 * Math.sin(angle)), (float) (9.8 * Math.cos(angle)), 0);
    }

    @Test
    public void aWeChatArticleOpensItsPage() {
        open(0);
        screen.findViewById(R.id.twowei_tab_wechat).performClick();
        CmsRule.await(() -> findText(list, "新闻联播") != null);
        // The WeChat tab asks twowei/list with type 1.
        assertEquals("1", cms.lastParam("twowei/list", "type"));
        ((View) findText(list, "新闻联播").getParent()).performClick();
        WeChatActivity article = Robolectric.buildActivity(WeChatActivity.class, started()).setup().get();
        CmsRule.await(() -> findText(article.findViewById(R.id.titleView), "新闻联播") != null);
        assertEquals("https://mp.example/a1", article.getIntent().getStringExtra("url"));
    }

    @Test
    public void picturesPreviewAccountsOpenAndAVideoWithoutAddressIsTold() {
        View post = open(1);
        ViewGroup grid = post.findViewById(R.id.weibo_list_gridview);
        grid.getChildAt(1).findViewById(R.id.weibo_gridview_item_image).performClick();
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(Arrays.asList("https://img.example/1.jpg", "https://img.example/2.jpg"), preview.getStringArrayListExtra("photoList"));
        // The tapped picture is the second one, so the index is 1 and the list holds both
        // full-size urls.
        assertEquals(1, preview.getIntExtra("index", 0));
        post.findViewById(R.id.twowei_title_layout).performClick();
        Intent account = shadowOf(screen).getNextStartedActivity();
        assertEquals("xhs", account.getStringExtra("id"));
        // Type 0 marks the account as a Weibo account.
        assertEquals(0, account.getIntExtra("type", -1));

        // w3 has a video page but no playable address, so tapping it must show a toast and start
        // nothing.
        row(2).findViewById(R.id.weibo_item_pic_rl).performClick();
        CmsRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂时无法播放该视频", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
