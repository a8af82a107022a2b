package app.pelvelia;

import android.app.Activity;
import android.content.Intent;

import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.entities.BaseServiceEntity;

/**
 * Opens the services that pages list.
 */
public class MiniProgramUtils {

    /** Opens a service at its address (appurl), titled with its name; source names the opening page. */
    public static void openService(Activity activity, BaseServiceEntity service, String source) {
        Intent intent = new Intent(activity, LinkActivity.class);
        intent.putExtra("url", service.getAppurl());
        intent.putExtra("title", service.getName());
        activity.startActivity(intent);
    }
}
