/*
 * Stand-in for MobTech ShareSDK (cn.sharesdk.framework), a sharing service that no registry serves:
 * only the members the app calls. It knows the platforms by name, records each share that a
 * platform sends (getRecords) and answers the platform's listener on the main thread.
 */
package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> platforms = new LinkedHashMap<>();
    private static final List<Platform.ShareParams> records = new ArrayList<>();

    static {
        for (String name : new String[]{"Wechat", "WechatMoments", "SinaWeibo", "QQ", "QZone"}) {
            platforms.put(name, new Platform(name));
        }
    }

    /** The platform of this name, or null when the SDK has none. */
    public static Platform getPlatform(String name) {
        return platforms.get(name);
    }

    public static Platform[] getPlatformList() {
        return platforms.values().toArray(new Platform[0]);
    }

    /** The shares sent so far, oldest first; each carries the platform it went to. */
    public static synchronized List<Platform.ShareParams> getRecords() {
        return new ArrayList<>(records);
    }

    static synchronized void record(Platform.ShareParams params) {
        records.add(params);
    }
}
