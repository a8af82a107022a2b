/*
 * Drives HorizontalSpecialAdapter inside a horizontal RecyclerView on a Robolectric activity and
 * checks what each card shows and how wide it is. The strip helper builds the list and wires a
 * click listener that records tapped positions into a shared list. It then lays the cards out
 * before the tests look at child views. Span count 1 gives the big card layout and 3 the small
 * one, so the two tests cover both card sizes.
 */
package app.adapter;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.ctmediacloud.util.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cmsserver.Screens;

/** The "news"/"bignews" strip, as HorizontalSpecialModuleView sets up its adapter. */
@RunWith(RobolectricTestRunner.class)
public class HorizontalSpecialAdapterTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Filled by the adapter's click listener in tap order; each test gets a new instance, so it
     * starts empty.
     */
    private final List<Integer> tapped = new ArrayList<>();

    private static NewItem card(String title, int appid) {
        NewItem item = new NewItem();
        item.setTitle(title);
        item.setAppid(appid);
        // Account id "0" is the default here; the third card in the small-card test keeps it and
        // expects its account row hidden.
        item.setAccount_id("0");
        return item;
    }

    private RecyclerView strip(int spanCount, NewItem... contents) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        activity.setContentView(recyclerView);
        HorizontalSpecialAdapter adapter = new HorizontalSpecialAdapter(activity);
        adapter.setClickListener((view, position) -> tapped.add(position));
        // Span count is set before the items, so the first bind already uses the matching card
        // size.
        adapter.setSpanCount(spanCount);
        adapter.setItems(Arrays.asList(contents));
        recyclerView.setAdapter(adapter);
        // Idling the main looper runs the pending layout pass; without it getChildAt would find no
        // rows.
        shadowOf(activity.getMainLooper()).idle();
        return recyclerView;
    }

    @Test
    public void bigCardsShowVideoLengthAndAccountAndReportTheTappedCard() {
        NewItem video = card("River video", 4);
        video.setPalytime("03:20");
        video.setAccount_id("12");
        video.setAccount_name("River desk");
        // Span count 1 gives big cards. The first item, appid 4 with a play time and a non-zero
        // account id, should show its length, the play label and the account name.
        RecyclerView strip = strip(1, video, card("Special two", 1));
        View first = strip.getChildAt(0);
        assertNotNull(findText(first, "03:20"));
        assertNotNull(findText(first, activity.getString(R.string.play_button)));
        assertNotNull(findText(first, "River desk"));
        View thumb = first.findViewById(R.id.thumbView);
        // Big thumbnails take the screen width minus 100dp and keep a 16:9 shape. For example, a
        // 1080-pixel screen with a 300-pixel inset gives a thumb 780 wide and 780*9/16 = 438 high
        // after integer division.
        int width = DeviceUtils.getScreenWidth(activity) - activity.getResources().getDimensionPixelSize(R.dimen.DIMEN_100DP);
        assertEquals(width, thumb.getWidth());
        assertEquals(width * 9 / 16, thumb.getHeight());

        Screens.tapRow(strip, "Special two");
        // The tapped card sits at adapter position 1, so that is the only position recorded.
        assertEquals(Arrays.asList(1), tapped);
    }

    @Test
    public void smallCardsHideWhatTheirItemLacksAndBadgeLives() {
        NewItem live = card("Live now", 11);
        // Live items (appid 11) are badged by start state: 1 expects the live_ing drawable and 2
        // the live_review drawable.
        live.setLive_is_start(1);
        NewItem replay = card("Replay", 11);
        replay.setLive_is_start(2);
        replay.setVideo("http://localhost/v.mp4");
        // A video item with no play time and account id "0" must have its length, live badge and
        // account row all gone.
        NewItem silentVideo = card("No length", 4);
        RecyclerView strip = strip(3, live, replay, silentVideo);
        View liveBadge = strip.getChildAt(0).findViewById(R.id.iv_live);
        assertEquals(View.VISIBLE, liveBadge.getVisibility());
        assertEquals(R.drawable.live_ing, shadowOf(liveBadge.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.live_review, shadowOf(strip.getChildAt(1).findViewById(R.id.iv_live).getBackground()).getCreatedFromResId());
        View third = strip.getChildAt(2);
        assertEquals(View.GONE, third.findViewById(R.id.playTimeView).getVisibility());
        assertEquals(View.GONE, third.findViewById(R.id.iv_live).getVisibility());
        assertEquals(View.GONE, third.findViewById(R.id.ll_account).getVisibility());
        // Small cards split the screen width minus 120dp in two. With 1080 pixels and a 360-pixel
        // inset, each thumb is 360 wide.
        int width = (DeviceUtils.getScreenWidth(activity) - activity.getResources().getDimensionPixelSize(R.dimen.DIMEN_120DP)) / 2;
        assertEquals(width, third.findViewById(R.id.thumbView).getWidth());
    }
}
