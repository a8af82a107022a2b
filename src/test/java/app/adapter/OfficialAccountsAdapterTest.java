/*
 * Loads a horizontal official-accounts module from the CmsRule fake server through
 * CTMediaCloudRequest. It binds the module's items to OfficialAccountsAdapter in a horizontal
 * RecyclerView and checks each account's follow label. The label is registered as a child click
 * view, so its tap reaches the item-child listener with the row position. The test then marks the
 * first account followed itself and rebinds that row.
 */
package app.adapter;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cmsserver.CmsRule;

@RunWith(RobolectricTestRunner.class)
public class OfficialAccountsAdapterTest {

    /**
     * Fixture: the home list holds one module of style ctmediahorizontal with two accounts, the
     * first not followed and the second followed.
     */
    @Rule
    public CmsRule cms = new CmsRule("{contents:{home:[{appstyle:'ctmediahorizontal',items:["
            + "{account_id:'a1',account_name:'江城发布',issubscribed:false},"
            + "{account_id:'a2',account_name:'武汉交通',issubscribed:true}]}]}}");

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void accountsShowTheirFollowStateAndTheLabelReportsItsTap() {
        // A one-slot array lets the anonymous subscriber hand its result out; the test polls it
        // until it is set.
        NewItem[] module = new NewItem[1];
        // Asks for page 1 of up to 20 entries of the "home" list; the first entry is the account
        // module.
        CTMediaCloudRequest.getInstance().requestContentListData("home", "", 1, 20, NewsItemEntity.class,
                new CmsSubscriber<NewsItemEntity>(activity) {
                    @Override
                    public void onSuccess(NewsItemEntity page) {
                        module[0] = page.getLists().get(0);
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
        CmsRule.await(() -> module[0] != null);
        // Built as FiveNewsItemUtils' HorizontalOfficialAccountsViewHolder builds and binds it.
        RecyclerView strip = new RecyclerView(activity);
        strip.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        OfficialAccountsAdapter adapter = new OfficialAccountsAdapter();
        strip.setAdapter(adapter);
        // Child click ids must be registered for the child listener to hear the label's tap.
        adapter.addChildClickViewIds(R.id.txt_official_accounts_status);
        adapter.setList(module[0].getItems());
        List<Integer> tapped = new ArrayList<>();
        adapter.setOnItemChildClickListener((a, view, position) -> tapped.add(position));
        activity.setContentView(strip);
        // Binding happens on a later layout pass, so the test waits until the first account's name
        // is on screen.
        CmsRule.await(() -> findText(strip, "江城发布") != null);

        TextView follow = label(strip, 0);
        assertEquals("关注", follow.getText().toString());
        // A row not followed shows 关注 in color_cb3327; a followed row shows 已关注 in color_cccccc.
        assertEquals(activity.getResources().getColor(R.color.color_cb3327), follow.getCurrentTextColor());
        assertNotNull(findText(strip.getChildAt(1), "已关注"));
        assertEquals(activity.getResources().getColor(R.color.color_cccccc), label(strip, 1).getCurrentTextColor());

        follow.performClick();
        assertEquals(1, tapped.size());
        assertEquals(0, (int) tapped.get(0));
        // A follow that succeeded, as the holder applies it: the same row turns to the followed look.
        adapter.getData().get(0).issubscribed = true;
        // Changing the data item alone does not redraw; notifyItemChanged rebinds row 0, after
        // which its label switches to the followed text and colour.
        adapter.notifyItemChanged(0);
        CmsRule.await(() -> "已关注".contentEquals(label(strip, 0).getText()));
        assertEquals(activity.getResources().getColor(R.color.color_cccccc), label(strip, 0).getCurrentTextColor());
    }

    /**
     * Looks the label up through the view holder bound to the given adapter position rather than
     * by child index.
     */
    private static TextView label(RecyclerView strip, int position) {
        return strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txt_official_accounts_status);
    }
}
