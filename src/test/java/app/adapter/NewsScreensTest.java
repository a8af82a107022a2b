/*
 * Renders the news adapters on a plain activity and checks what shows and what a tap starts. Each
 * test builds a list and sets its adapter with JSON-parsed entities. show() attaches the list and
 * idles the main looper so rows exist before findText searches them, and started() reads the next
 * activity the screen launched. Covered are read marks and card taps in NewsListAdapter and
 * CardNewsListAdapter, category headers in ImportantNewsAdapter, and the divider, service and news
 * rows of PersonalAdapter and PersonalListAdapter.
 */
package app.adapter;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.entities.ImportantNews;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.PersonalNewItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The news lists: ListView rows and cards, the important news and the personalised page. */
@RunWith(RobolectricTestRunner.class)
public class NewsScreensTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Attaching and idling runs the layout pass that creates the rows; the list is returned for
     * chaining.
     */
    private View show(View list) {
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * Returns the next intent the activity started, or null if there is none; each call consumes
     * one.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The header/footer RecyclerView needs a layout manager before it can lay out rows.
     */
    private RecyclerViewWithHeaderFooter recycler() {
        RecyclerViewWithHeaderFooter list = new RecyclerViewWithHeaderFooter(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        return list;
    }

    @Test
    public void newsListsShowFeedRowsWithReadMarksAndCardsOpenTheirNews() {
        // Storing true under the content id marks n1 as read, so its title should use color_999999
        // while n2 keeps color_222222.
        XmlUtils.getInstance(activity).saveKey("n1", true);
        String json = "[{contentid:'n1',title:'Read news',thumb_ratio:1},{contentid:'n2',title:'New news',thumb_ratio:1}]";
        ListView list = new ListView(activity);
        list.setAdapter(new NewsListAdapter(activity, JSON.parseArray(json, NewItem.class), list));
        show(list);
        assertEquals(activity.getColor(R.color.color_999999), findText(list, "Read news").getCurrentTextColor());
        assertEquals(activity.getColor(R.color.color_222222), findText(list, "New news").getCurrentTextColor());

        list.setAdapter(new CardNewsListAdapter(activity, JSON.parseArray(json, NewItem.class), list));
        show(list);
        ((View) findText(list, "New news").getParent()).callOnClick();
        assertEquals("New news", started().getStringExtra("title"));
    }

    @Test
    public void importantNewsTitlesItsCategoriesAndOnlyNewsRowsAreSelectable() {
        RecyclerViewWithHeaderFooter list = recycler();
        ImportantNewsAdapter adapter = new ImportantNewsAdapter(activity, list);
        // A category entry followed by a news entry: the category row shows its name as a header,
        // and position 0 is not selectable.
        adapter.setList(JSON.parseArray("[{categoryName:'Politics'},{contentid:'n1',title:'Vote',thumb_ratio:1}]", ImportantNews.class));
        list.setAdapter(adapter);
        show(list);
        assertNotNull(findText(list, "Politics"));
        assertNotNull(findText(list, "Vote"));
        assertFalse(adapter.isSelectable(0));
    }

    @Test
    public void personalPagesMixDividersServicesAndNews() {
        // Three entries: a part divider naming content list c9, a service block with one shown
        // service, and a news item.
        String json = "[{part_name:'Local',contentlistid:'c9',siteid:'s1'},{service:{services:{showServices:[{name:'Bus card'}]}}},"
                + "{newItem:{contentid:'n1',title:'Rain',thumb_ratio:1}}]";
        RecyclerViewWithHeaderFooter recycler = recycler();
        PersonalAdapter adapter = new PersonalAdapter(activity, recycler);
        adapter.setList(JSON.parseArray(json, PersonalNewItem.class));
        recycler.setAdapter(adapter);
        show(recycler);
        assertNotNull(findText(recycler, "Bus card"));
        assertNotNull(findText(recycler, "Rain"));
        // The divider's more link opens the part's content list, passing its contentlistid as
        // contentId.
        findText(recycler, activity.getString(R.string.gy_more)).performClick();
        assertEquals("c9", started().getStringExtra("contentId"));

        ListView list = new ListView(activity);
        PersonalListAdapter listAdapter = new PersonalListAdapter(activity, list, 0);
        listAdapter.setList(activity, JSON.parseArray(json, PersonalNewItem.class));
        list.setAdapter(listAdapter);
        show(list);
        assertNotNull(findText(list, "Bus card"));
        assertNotNull(findText(list, "Rain"));
        // The divider row is disabled in the ListView.
        assertFalse(listAdapter.isEnabled(0));
        // getNewItems keeps the entry order, so the news from the third entry sits at index 2.
        List<NewItem> news = listAdapter.getNewItems();
        assertEquals("Rain", news.get(2).getTitle());
    }
}
