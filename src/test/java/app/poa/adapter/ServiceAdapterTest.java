/*
 * A Robolectric test binds ServiceAdapter rows in a laid-out RecyclerViewWithHeaderFooter and
 * checks that the notification dot and bottom line follow each service's flags. It then replaces
 * the list and lays it out again. The row bound to the new service must hide both views, so
 * binding cannot rely on a fresh view's defaults.
 */
package app.poa.adapter;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.politicalofficialaccount.entity.POAServiceEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ServiceAdapterTest {

    /**
     * news drives notification_point and line drives bottom_line; the two flags are independent of
     * each other.
     */
    private static POAServiceEntity service(String name, boolean news, boolean line) {
        POAServiceEntity entity = new POAServiceEntity();
        entity.setName(name);
        entity.setHasNewNotification(news);
        entity.setBottomVisible(line);
        return entity;
    }

    @Test
    public void eachServiceShowsItsNewDotAndItsLineAndARecycledRowForgetsThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerViewWithHeaderFooter list = new RecyclerViewWithHeaderFooter(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ServiceAdapter adapter = new ServiceAdapter(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.setList(Arrays.asList(service("办事指南", true, true), service("政策解读", false, false)));
        // Rows are only created and bound after a measure and layout pass; 480×800 fits both rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // findText finds the TextView with that name, and findContainingItemView walks up from it
        // to the row that holds it.
        View guide = list.findContainingItemView(findText(list, "办事指南"));
        View policy = list.findContainingItemView(findText(list, "政策解读"));
        assertEquals(View.VISIBLE, guide.findViewById(R.id.notification_point).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.bottom_line).getVisibility());
        assertEquals(View.GONE, policy.findViewById(R.id.notification_point).getVisibility());
        assertEquals(View.GONE, policy.findViewById(R.id.bottom_line).getVisibility());

        // the first row now holds a service without news: its dot and line go
        adapter.setList(Arrays.asList(service("在线咨询", false, false)));
        // Laying out again binds the replaced list; both views must read GONE, which holds only if
        // binding sets visibility for false as well as true.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View ask = list.findContainingItemView(findText(list, "在线咨询"));
        assertEquals(View.GONE, ask.findViewById(R.id.notification_point).getVisibility());
        assertEquals(View.GONE, ask.findViewById(R.id.bottom_line).getVisibility());
    }
}
