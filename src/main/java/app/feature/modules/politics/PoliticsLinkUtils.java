package app.feature.modules.politics;

import android.content.Context;
import android.content.Intent;

import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.drabetro.cloud.activities.LinkActivity;

/**
 * Opens consult pages.
 */
public class PoliticsLinkUtils {

    /** Opens a question's detail page at its address, under its title. */
    public static void openDetail(Context context, String url, String title, String thumb) {
        Intent intent = new Intent(context, LinkActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
        AnimationUtil.setActivityAnimation(context, 0);
    }
}
