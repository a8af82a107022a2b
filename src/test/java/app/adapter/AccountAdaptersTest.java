/*
 * Checks two account-side adapters by binding them to a bare GridView in a Robolectric activity
 * and reading back the rows they inflate. The pop menu's entries depend on its third constructor
 * argument and on the comment flag stored in the process-wide AppData splash config. The share
 * adapter is checked for the share type and row position it reports when a row's icon is tapped.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.entities.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountAdaptersTest {

    /** The texts of the rows that the grid's adapter makes, by this view id. */
    static List<String> texts(GridView grid, int textId) {
        List<String> texts = new ArrayList<>();
        // Passing null as the convertView makes the adapter inflate a fresh row for each index, so
        // the texts reflect the adapter's state at the moment of the call, for example after
        // setCollected below.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            texts.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    @Test
    public void articleMenuHasCommentEntriesOnlyWhereTheSiteAllowsThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GridView grid = new GridView(activity);
        grid.setAdapter(new PopMenuAdapter(activity, null, false));
        assertEquals(Arrays.asList("点赞", "收藏", "下载", "屏幕亮度"), texts(grid, R.id.tvAppName));

        SplashStartEntity start = new SplashStartEntity();
        start.setConfig(new SplashStartEntity.Config());
        // The comment switch is read from the config that AppData holds, so it is stored before
        // the second PopMenuAdapter is built. The expected list then grows from four to six
        // entries, and "收藏" becomes "取消收藏" once setCollected(true) is called.
        start.getConfig().setCan_comment(true);
        AppData.getInstance().setSplashStartEntity(activity, start);
        PopMenuAdapter menu = new PopMenuAdapter(activity, null, true);
        grid.setAdapter(menu);
        menu.setCollected(true);
        assertEquals(Arrays.asList("点赞", "取消收藏", "分享", "评论", "字体大小", "屏幕亮度"), texts(grid, R.id.tvAppName));
    }

    @Test
    public void shareAccountsTellTheirTypeAndPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        User wechat = new User();
        wechat.setUsername("Wechat");
        wechat.setUid(1);
        User weibo = new User();
        weibo.setUsername("Weibo");
        weibo.setUid(3);
        ShareUserAdapter adapter = new ShareUserAdapter(activity, Arrays.asList(wechat, weibo));
        // A two-slot array lets the lambda record both arguments, because a lambda can only
        // capture effectively final locals.
        int[] tapped = new int[2];
        adapter.setOnShareListener((shareType, position) -> {
            tapped[0] = shareType;
            tapped[1] = position;
        });
        adapter.setShareType(2);
        GridView grid = new GridView(activity);
        grid.setAdapter(adapter);
        assertEquals(Arrays.asList("Wechat", "Weibo"), texts(grid, R.id.adp_gvsharetv));
        View row = adapter.getView(1, null, grid);
        row.findViewById(R.id.adp_gvshareiv).performClick();
        assertEquals(2, tapped[0]);
        assertEquals(1, tapped[1]);
    }
}
