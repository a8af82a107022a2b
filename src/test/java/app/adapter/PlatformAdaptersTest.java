/*
 * Checks the official-accounts adapters over one shared list of three parsed accounts.
 * PlatformAdapter2 is shown in a ListView for latest content, unread count and blocked icon.
 * PlatformAdapter and PlatformSearchAdapter go through the strip helper, which sets a tap recorder
 * and the data and then lays out a horizontal RecyclerView.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.cj.yun.sheke.R;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The official accounts' lists: subscribed accounts with their unread counts, and the strips of accounts. */
@RunWith(RobolectricTestRunner.class)
public class PlatformAdaptersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Three accounts by unread count: 150 and blocked, 42, and 0. Only the first has latest
     * content and a time.
     */
    private final List<PlatformDetailEntity> accounts = new ArrayList<>(JSON.parseArray(
            "[{accountId:'a1',accountName:'City News',contentTitle:'Rain',contentTime:'10:00',dotnum:150,isblack:1},"
                    + "{accountId:'a2',accountName:'Police',dotnum:42},{accountId:'a3',accountName:'Parks',dotnum:0}]",
            PlatformDetailEntity.class));

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void subscribedAccountsShowTheirLatestContentAndUnreadCounts() {
        ListView list = new ListView(activity);
        list.setAdapter(new PlatformAdapter2(activity, accounts));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        View first = list.getChildAt(0);
        assertEquals("Rain", text(first, R.id.tv_abstract));
        assertEquals("10:00", text(first, R.id.tv_time));
        // An unread count of 150 shows as ··· while 42 shows as the number; a count of 0 hides the
        // badge.
        assertEquals("···", text(first, R.id.tv_news_sum));
        // isblack 1 gives the account image the black_platform drawable.
        assertEquals(R.drawable.black_platform,
                shadowOf(((ImageView) first.findViewById(R.id.platform_img)).getDrawable()).getCreatedFromResId());
        assertEquals("42", text(list.getChildAt(1), R.id.tv_news_sum));
        assertFalse(list.getChildAt(2).findViewById(R.id.tv_news_sum).isShown());
    }

    private RecyclerView strip(BaseListAdapter2<PlatformDetailEntity> adapter, List<Integer> taps) {
        adapter.setOnItemClickListener((v, position) -> taps.add(position));
        // Data is set after the listener and before the adapter is attached, so the first layout
        // binds the shared accounts.
        adapter.setData(activity, accounts);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void accountStripsShowNamesAndReportTaps() {
        // Both strips record into this one list, so the last check sees their taps in order.
        List<Integer> taps = new ArrayList<>();
        RecyclerView recommended = strip(new PlatformAdapter(), taps);
        assertEquals("Police", text(recommended.getChildAt(1), R.id.tv_name));
        recommended.getChildAt(1).performClick();

        RecyclerView found = strip(new PlatformSearchAdapter(), taps);
        // Density is cut to a whole number. At density 1 and 480 pixels, each search card is (480
        // - 22) / 5 = 91 wide after integer division.
        int dp = (int) activity.getResources().getDisplayMetrics().density;
        assertEquals((activity.getResources().getDisplayMetrics().widthPixels - 22 * dp) / 5, found.getChildAt(0).getWidth());
        assertEquals("Parks", text(found.getChildAt(2), R.id.tv_name));
        found.getChildAt(2).performClick();
        // One tap at position 1 in the first strip and one at position 2 in the second.
        assertEquals(Arrays.asList(1, 2), taps);
    }
}
