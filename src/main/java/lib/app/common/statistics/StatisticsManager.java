package lib.app.common.statistics;

import android.content.Context;

import com.drabetro.cloud.utils.LogUtils;

/**
 * The live rooms' statistics: the analytics service they went to is not rebuilt, so each event is
 * logged.
 */
public class StatisticsManager {

    private static final StatisticsManager INSTANCE = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    /** How long a live room was watched (ms). */
    public void recordLiveWatch(Context context, int appid, String contentid, String title, long duration,
            String siteid, String pageSource, String extra, String type) {
        LogUtils.log("Statistics", "live watch " + appid + "/" + contentid + " (" + title + ") " + duration + " ms, site "
                + siteid + ", from " + pageSource + " " + extra + " " + type);
    }
}
