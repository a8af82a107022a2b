/*
 * A Robolectric test gives SlideAdapter two NewItem slides, shows them in a RecyclerView and
 * checks the title of the second. Clicking that row must report position 1 to the listener set
 * with setOnItemClickListener.
 */
package app.poa.adapter;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.entities.NewItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlideAdapterTest {

    @Test
    public void eachSlideShowsItsTitleAndATapReportsItsPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<NewItem> slides = new ArrayList<>();
        for (String title : new String[]{"第一张", "第二张"}) {
            NewItem item = new NewItem();
            item.setTitle(title);
            slides.add(item);
        }
        SlideAdapter adapter = new SlideAdapter(activity);
        // A one-element array, because the lambda can only write through an effectively final
        // reference; -1 means no tap has happened yet.
        int[] tapped = {-1};
        adapter.setOnItemClickListener((view, position) -> tapped[0] = position);
        // The data is set before the adapter is attached, so the first layout already has both
        // slides.
        adapter.setData(activity, slides);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling the main looper runs the pending layout, so the rows exist before findText
        // searches for them.
        shadowOf(Looper.getMainLooper()).idle();
        list.findContainingItemView(findText(list, "第二张")).performClick();
        // The second slide sits at position 1, the value the click must report.
        assertEquals(1, tapped[0]);
    }
}
