/*
 * Exercises the TV-guide adapters: a date strip, one day's programme list whose reservations
 * persist across freshly built adapters, and a numbered broadcast list with date headers. Each
 * time a guide is opened, a new ProgramAdapter is built over the same three programmes placed
 * around the current time. A reservation seen after reopening can therefore only come from the
 * reservation cache and not from the adapter's memory. That cache works on background threads, so
 * every load and every tap waits for them before the next step.
 */
package app.adapter;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.PelveLiaDateEntity;
import com.drabetro.cloud.entities.TvLivesDetailEntity.ContentItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cmsserver.CmsRule;

@RunWith(RobolectricTestRunner.class)
public class BroadcastAdaptersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Collects each status the ProgramAdapter reports, as "name STATUS", across all the guides
     * opened in one test.
     */
    private final List<String> changed = new ArrayList<>();
    /**
     * Kept in seconds, matching the units of the programme start and end times built from it
     * below.
     */
    private final long now = System.currentTimeMillis() / 1000;

    private static ContentItem programme(String name, long start, long end, boolean replay, boolean playing) {
        ContentItem item = new ContentItem();
        item.setName(name);
        item.setStarttime(start);
        item.setEndtime(end);
        item.setReplay(replay);
        item.setPlaying(playing);
        return item;
    }

    /** Waits for the worker threads of the reservation cache to finish their read or write. */
    private static void awaitCache() {
        // Polls until no live thread's name contains "reversed_cache". Without this wait, a tap's
        // write could still be running when the next guide reads the cache.
        CmsRule.await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().contains("reversed_cache")));
    }

    /** The guide of one day as the channel's screen shows it, freshly loaded. */
    private ListView showGuide() {
        ProgramAdapter adapter = new ProgramAdapter();
        adapter.setStatusListener(item -> changed.add(item.getName() + " " + item.getProgramStatus()));
        adapter.setDateIndex(0);
        // Waits after setDateIndex and before setList, so any cache thread still busy is done
        // before the programmes are bound. This includes a thread started by a previous tap.
        awaitCache();
        // With now = 10000, Morning news ran from 2800 to 6400 and can be replayed, Noon live runs
        // from 9400 to 10600 and is flagged playing, and Evening show starts at 13600. The three
        // cover a past, a current and a future programme.
        adapter.setList(activity, new ArrayList<>(Arrays.asList(
                programme("Morning news", now - 7200, now - 3600, true, false),
                programme("Noon live", now - 600, now + 600, false, true),
                programme("Evening show", now + 3600, now + 7200, false, false))));
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling the main looper lets the ListView lay out and create its rows, so findText can
        // see them.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private void tap(ListView list, String name) {
        View row = (View) findText(list, name).getParent();
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        awaitCache();
    }

    @Test
    public void aReservedProgrammeIsStillReservedWhenTheGuideIsOpenedAgain() {
        RecyclerView dates = new RecyclerView(activity);
        PelveLiaDateEntity today = new PelveLiaDateEntity();
        today.setWeek("今天");
        today.setDay_dot("10.01");
        today.setSelected(true);
        DateAdapter dateAdapter = new DateAdapter(activity, new ArrayList<>(Arrays.asList(today)));
        List<Integer> picked = new ArrayList<>();
        dateAdapter.setClickListener((v, position) -> picked.add(position));
        dates.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        dates.setAdapter(dateAdapter);
        activity.setContentView(dates);
        shadowOf(Looper.getMainLooper()).idle();
        TextView day = findText(dates, "10.01");
        // The selected day is expected in white text, and the click must report position 0 to the
        // listener.
        assertEquals(0xFFFFFFFF, day.getCurrentTextColor());
        ((View) day.getParent()).performClick();
        assertEquals(Arrays.asList(0), picked);

        ListView guide = showGuide();
        assertNotNull(findText(guide, "直播中"));
        tap(guide, "Evening show");
        assertNotNull(findText(guide, "已预约"));

        // This guide is built by a fresh adapter, so the "已预约" it shows can only come from the
        // cache written by the earlier tap.
        guide = showGuide();
        assertNotNull(findText(guide, "已预约"));
        tap(guide, "Morning news");
        assertNotNull(findText(guide, "回看中"));
        assertNotNull(findText(guide, "直播"));
        // Only the two taps reach the status listener; building and showing the guides adds no
        // entries.
        assertEquals(Arrays.asList("Evening show RESERVED", "Morning news BACK_LIVE"), changed);
    }

    @Test
    public void anUndoneReservationStaysUndone() {
        // The first guide reserves the future programme and the second taps it again to undo it.
        // The third guide then checks that the undo was stored as well.
        tap(showGuide(), "Evening show");
        tap(showGuide(), "Evening show");
        ListView guide = showGuide();
        assertNull(findText(guide, "已预约"));
        assertNotNull(findText(guide, "预约"));
    }

    @Test
    public void aBroadcastListNumbersItsEntriesUnderDateHeaders() {
        NewItem header = new NewItem();
        header.name = "10月1日";
        header.desc = "2024";
        NewItem entry = new NewItem();
        entry.setContentid("c1");
        entry.serialNo = "1";
        entry.setTitle("Evening news");
        entry.setPalytime("19:00");
        NewsBroadcastAdapter adapter = new NewsBroadcastAdapter(activity);
        List<Integer> taps = new ArrayList<>();
        adapter.setOnItemClickListener((position, view) -> taps.add(position));
        adapter.setData(new ArrayList<>(Arrays.asList(header, entry)));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(findText(list, "2024"));
        assertNotNull(findText(list, "19:00"));
        list.findContainingItemView(findText(list, "10月1日")).performClick();
        list.findContainingItemView(findText(list, "1")).performClick();
        // Only the entry's tap is reported, at its list position 1 below the header; tapping the
        // header adds nothing.
        assertEquals(Arrays.asList(1), taps);
    }
}
