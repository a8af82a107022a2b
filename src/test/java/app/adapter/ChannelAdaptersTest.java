/*
 * Drives the side-menu and channel-management adapters inside a Robolectric activity, parsing
 * fixtures from lenient JSON and reading the rows a ListView actually lays out. In the tests that
 * need it, the test object subscribes itself to the default EventBus, so the EBCategoryEntity
 * events the adapters post land in events. The changed list collects what IndicatorSelectAdapter
 * hands its listener. The side-menu test also relies on MenuAdapter swapping the very list it was
 * given, which RightMenuAdapter then reads.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.EBCategoryEntity;
import com.drabetro.cloud.entities.IndicatorEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** The side menu's lists and the channel management lists, as a host fills and taps them. */
@RunWith(RobolectricTestRunner.class)
public class ChannelAdaptersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<EBCategoryEntity> events = new ArrayList<>();
    private final List<MenuChildEntity> changed = new ArrayList<>();

    /**
     * EventBus finds this handler by its public onEvent name and its parameter type once the test
     * registers itself.
     */
    public void onEvent(EBCategoryEntity event) {
        events.add(event);
    }

    @After
    public void stopListening() {
        // The default bus is shared by every test in the process, so dropping this instance keeps
        // later tests from receiving events into an old list.
        EventBus.getDefault().unregister(this);
    }

    private static <T> List<T> parse(String json, Class<T> cls) {
        // Copies the result into an ArrayList so that adapters which remove rows work on a list
        // that accepts removal.
        return new ArrayList<>(JSON.parseArray(json, cls));
    }

    private ListView show(android.widget.ListAdapter adapter) {
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling the main looper runs the layout pass, after which getChildAt returns the visible
        // rows.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void sideMenuMarksThePickedRowAndSwapsRowsOnDrag() {
        List<MenuEntity> menus = parse("[{menuid:1,name:'News',iconcolor:'#3366ff'},{menuid:2,name:'Video'}]", MenuEntity.class);
        MenuAdapter adapter = new MenuAdapter(activity, menus);
        ListView list = show(adapter);
        View first = list.getChildAt(0);
        assertEquals("News", text(first, R.id.text));
        // Position 0 starts out selected: only that row shows the icon background and a left
        // padding.
        assertTrue(first.findViewById(R.id.ivAppIcon_bg).isShown());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.ivAppIcon_bg).getVisibility());
        assertTrue(first.findViewById(R.id.ivAppIcon_laytou).getPaddingLeft() > 0);
        assertEquals(0, list.getChildAt(1).findViewById(R.id.ivAppIcon_laytou).getPaddingLeft());

        adapter.setSelectedPosition(1);
        // The selection is set by position before the swap, so afterwards the marker sits on row
        // 1, which now holds News.
        adapter.swapItems(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Video", text(list.getChildAt(0), R.id.text));
        assertEquals("News", text(list.getChildAt(1), R.id.text));
        assertTrue(list.getChildAt(1).findViewById(R.id.ivAppIcon_bg).isShown());

        RightMenuAdapter right = new RightMenuAdapter();
        // menus is the list that MenuAdapter swapped in place, so Video is now its first entry.
        right.setList(activity, menus);
        assertEquals("Video", text(show(right).getChildAt(0), R.id.item_right_menu_name));
        View cell = new MenuGridAdapter(activity, menus).getView(0, null, list);
        int dp = (int) activity.getResources().getDisplayMetrics().density;
        // dp is the density truncated to an int, so a density of 1.5 counts as 1. With a 320-pixel
        // width and dp 1, the icon side is (320 - 175) / 4 = 36, and the name cell is 20 pixels
        // wider than that.
        int icon = (activity.getResources().getDisplayMetrics().widthPixels - 35 * dp * 5) / 4;
        assertEquals(icon, cell.findViewById(R.id.grid_menu_imame_layout).getLayoutParams().height);
        assertEquals(icon + 20 * dp, cell.findViewById(R.id.grid_menu_name).getLayoutParams().width);
    }

    @Test
    public void subscribingAChannelFlipsItsButtonAndTellsTheBus() {
        EventBus.getDefault().register(this);
        List<MenuChildEntity> channels = parse("[{menuid:7,name:'Sport',desc:'Games',isuse:-1,created:"
                + (System.currentTimeMillis() / 1000 - 3 * 86400) + "},{menuid:8,name:'Old',isuse:0}]", MenuChildEntity.class);
        ListView list = show(new IndicatorSelectAdapter(activity, channels));
        View row = list.getChildAt(0);
        assertEquals("Games", text(row, R.id.tv_indicormsg));
        assertTrue(row.findViewById(R.id.tv_indicator_new).isShown());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_indicator_new).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_indicormsg).getVisibility());
        assertEquals("订阅", text(row, R.id.tv_indicorstate));

        row.findViewById(R.id.rl_indicator_state).performClick();
        assertEquals("已订阅", text(row, R.id.tv_indicorstate));
        // Subscribing moves isuse from -1 to 0. The two clicks post one event each: type 0 first,
        // then type 1 carrying the channel entity.
        assertEquals(0, channels.get(0).getIsuse());
        row.findViewById(R.id.rl_indicator_state).performClick();
        assertEquals("订阅", text(row, R.id.tv_indicorstate));
        assertEquals(2, events.size());
        assertEquals(0, events.get(0).type);
        assertEquals(1, events.get(1).type);
        assertEquals(channels.get(0), events.get(1).entity);
    }

    @Test
    public void managingRemovesATappedChannelAfterItFoldsAndRemovesAllRowsOfAMenu() {
        EventBus.getDefault().register(this);
        List<MenuChildEntity> channels = parse("[{menuid:7,name:'Sport',isuse:0},{menuid:9,name:'Art',isuse:0},"
                + "{menuid:9,name:'Art2',isuse:0},{menuid:5,name:'Food',isuse:0}]", MenuChildEntity.class);
        IndicatorSelectAdapter adapter = new IndicatorSelectAdapter(activity, channels, true);
        adapter.setListener(entity -> {
            changed.add(entity);
            adapter.notifyDataSetChanged();
        });
        ListView list = show(adapter);
        list.getChildAt(0).findViewById(R.id.rl_indicator_state).performClick();
        // The removal waits for the row to fold, so 500 ms of looper time are advanced before
        // counting. The four channels become three, and the listener runs once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(3, adapter.getCount());
        assertEquals(1, changed.size());
        assertEquals(-1, events.get(0).from);
        assertEquals("Art", text(list.getChildAt(0), R.id.tv_indicortitle));

        MenuChildEntity art = new MenuChildEntity();
        art.setMenuid(9);
        // Removal matches by menuid alone, so this bare entity with id 9 drops both the Art and
        // Art2 rows, leaving only Food.
        adapter.removeByMenuId(art);
        assertEquals(1, adapter.getCount());
        assertEquals("Food", adapter.getItem(0).getName());
    }

    @Test
    public void theSelectedTypeIsInTheThemeColourOnWhite() {
        List<IndicatorEntity.Indicator> types = parse("[{name:'Local',selected:true},{name:'World'}]", IndicatorEntity.Indicator.class);
        ListView list = show(new IndicatorTypeAdapter(activity, types));
        TextView local = list.getChildAt(0).findViewById(R.id.tv_type_title);
        // The selected type is expected in color_DF1819 on a white ColorDrawable background, and
        // the unselected type in color_9c9c9c.
        assertEquals(activity.getColor(R.color.color_DF1819), local.getCurrentTextColor());
        assertEquals(Color.WHITE, ((android.graphics.drawable.ColorDrawable) list.getChildAt(0).getBackground()).getColor());
        assertEquals(activity.getColor(R.color.color_9c9c9c),
                ((TextView) list.getChildAt(1).findViewById(R.id.tv_type_title)).getCurrentTextColor());
    }
}
