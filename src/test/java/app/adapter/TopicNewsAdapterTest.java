/*
 * Builds TopicNewsAdapter pages in a horizontal RecyclerView and checks them for two slider types.
 * The pager helper wires item clicks to open news detail for contents.get(position). The page
 * helper scrolls to a position and idles so that position's view holder exists. Type 1 gives cover
 * cards sized from the screen width. Type 0 gives big-picture rows whose account bar, read mark,
 * picture and time line follow each item's fields.
 */
package app.adapter;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.ctmediacloud.util.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import cmsserver.Screens;

/** The "onephotoslide" pager's pages, as OnePhotoSlideView sets up its adapter. */
@RunWith(RobolectricTestRunner.class)
public class TopicNewsAdapterTest {

    /**
     * One activity serves the whole test, and each pager call replaces its content view with a new
     * RecyclerView.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static NewItem news(String id, String title) {
        NewItem item = new NewItem();
        item.setContentid(id);
        item.setTitle(title);
        // The url and thumb are derived from the id, so the url extra of a started detail screen
        // identifies which item was tapped.
        item.setUrl("http://localhost/news/" + id);
        item.setThumb("http://localhost/pic/" + id + ".png");
        return item;
    }

    private RecyclerView pager(int slidertype, List<NewItem> contents) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        activity.setContentView(recyclerView);
        TopicNewsAdapter adapter = new TopicNewsAdapter(slidertype);
        recyclerView.setAdapter(adapter);
        // The click listener below indexes the same contents list passed to setData, so positions
        // map directly to items.
        adapter.setData(activity, contents);
        adapter.setOnItemClickListener((view, position) ->
                ActivityUtils.startNewsDetailActivity(activity, contents.get(position)));
        shadowOf(activity.getMainLooper()).idle();
        return recyclerView;
    }

    private View page(RecyclerView pager, int position) {
        // Only laid-out positions have a view holder. Without the scroll and idle,
        // findViewHolderForAdapterPosition would return null and itemView would throw.
        pager.scrollToPosition(position);
        shadowOf(activity.getMainLooper()).idle();
        return pager.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void topicCardsShowCoversAndOpenTheTappedTopic() {
        RecyclerView pager = pager(1, Arrays.asList(news("1", "Topic one"), news("2", "Topic two")));
        View cover = pager.getChildAt(0).findViewById(R.id.iv_cover);
        int gap = activity.getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP);
        // Three covers share the width left by four gaps. For example, a 1080 px screen with 45 px
        // gaps gives (1080 − 180) / 3 = 300 px wide and 300 × 9 / 16 = 168 px high, using integer
        // division.
        int width = (DeviceUtils.getScreenWidth(activity) - 4 * gap) / 3;
        assertEquals(width, cover.getLayoutParams().width);
        assertEquals(width * 9 / 16, cover.getLayoutParams().height);

        Screens.tapRow(pager, "Topic two");
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The second item's url proves that tapping "Topic two" mapped to contents.get(1).
        assertEquals("http://localhost/news/2", started.getStringExtra("url"));
    }

    @Test
    public void bigPictureRowsShowAccountTimeAndReadMarkByTheirItem() {
        NewItem byAccount = news("1", "By account");
        // A non-zero account id with a name shows the account bar with "City desk". Account id "0"
        // on the second item hides the bar, a read flag of 1 shows the read mark, and a null thumb
        // hides the big picture.
        byAccount.setAccount_id("9");
        byAccount.setAccount_name("City desk");
        NewItem noAccount = news("2", "No account");
        noAccount.setAccount_id("0");
        noAccount.setIsReaded(1);
        noAccount.setThumb(null);
        NewItem latest = news("3", "Latest");
        latest.setAccount_id("9");
        // The third item is flagged as within 24 hours, so it shows its published time "08:30" on
        // the time line and drops the account bar even though its account id is 9.
        latest.setIs24Hour(true);
        latest.setPublishedNew("08:30");
        RecyclerView pager = pager(0, Arrays.asList(byAccount, noAccount, latest));

        View first = page(pager, 0);
        assertNotNull(findText(first, "City desk"));
        assertEquals(View.GONE, first.findViewById(R.id.news_item_mark).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.news_item_big_pic).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.tv_timeline).getVisibility());
        View second = page(pager, 1);
        // Account id "0" leaves the account bar INVISIBLE, keeping its space. The 24-hour row
        // instead makes it GONE.
        assertEquals(View.INVISIBLE, second.findViewById(R.id.ll_account).getVisibility());
        assertNotNull(findText(second, activity.getString(R.string.news_item_readed)));
        assertEquals(View.GONE, second.findViewById(R.id.news_item_big_pic).getVisibility());
        View third = page(pager, 2);
        assertNotNull(findText(third, "08:30"));
        assertEquals(View.GONE, third.findViewById(R.id.ll_account).getVisibility());
    }
}
