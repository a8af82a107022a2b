/*
 * Drives PersonalServiceAdapter over four services through moves, edit-mode changes and removals,
 * recording every listener call in order. The listener echoes each edit change back into the
 * adapter with setEditMode. At the end, the one service left is rendered through getView.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.PersonalServiceItemEntity;
import com.drabetro.cloud.listener.PersonalServiceListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersonalServiceAdapterTest {

    @Test
    public void movesMarkTheServiceAndEditingIsReportedOnceAndTheLastServiceKeepsItsPlace() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<PersonalServiceItemEntity> mine = new ArrayList<>();
        for (String name : new String[]{"A", "B", "C", "D"}) {
            PersonalServiceItemEntity service = new PersonalServiceItemEntity();
            service.setName(name);
            mine.add(service);
        }
        PersonalServiceAdapter adapter = new PersonalServiceAdapter(activity, mine);
        List<String> heard = new ArrayList<>();
        adapter.setListener(new PersonalServiceListener() {
            @Override
            public void onEditModeChanged(boolean edit) {
                heard.add("edit " + edit);
                adapter.setEditMode(edit);
            }

            @Override
            public void onItemRemoved(PersonalServiceItemEntity item) {
                heard.add("removed " + item.getName());
            }
        });
        // Starting from [A, B, C, D], moving 0 to 2 gives [B, C, A, D]; moving 3 to 0 then gives
        // [D, B, C, A].
        adapter.moveItem(0, 2);
        adapter.moveItem(3, 0);
        assertEquals("[D, B, C, A]", names(mine));
        // Each moved service gets recommend 2: D, now at index 0, and A, now at index 3.
        assertEquals(2, mine.get(0).getRecommend());
        assertEquals(2, mine.get(3).getRecommend());

        adapter.notifyEdit(true);
        // The second notifyEdit(true) repeats the current mode and is not reported again.
        adapter.notifyEdit(true);
        // Index 9 is past the end; the call neither fails nor reports a removal.
        adapter.removeItem(9);
        for (int i = 0; i < 3; i++) {
            // Removing index 0 three times takes D, B and C, leaving only A.
            adapter.removeItem(0);
        }
        assertEquals("[edit true, removed D, removed B, removed C]", heard.toString());
        View last = adapter.getView(0, null, new GridView(activity));
        // The one service left shows no delete marker, even in edit mode.
        assertEquals(View.GONE, last.findViewById(R.id.deleteindicators).getVisibility());
    }

    private static String names(List<PersonalServiceItemEntity> services) {
        List<String> names = new ArrayList<>();
        for (PersonalServiceItemEntity service : services) {
            names.add(service.getName());
        }
        return names.toString();
    }
}
