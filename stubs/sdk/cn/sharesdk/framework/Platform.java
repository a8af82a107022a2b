/*
 * Stand-in for MobTech ShareSDK's Platform (cn.sharesdk.framework), a sharing service that no
 * registry serves: only the members the app calls. A share is recorded by ShareSDK and answered
 * with onComplete; it signs the member in to the platform (isAuthValid) until removeAccount.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    /** What a share sends: title, text, page url, image url and the kind of share. */
    public static class ShareParams {
        private String platform;
        private String title;
        private String text;
        private String url;
        private String imageUrl;
        private int shareType;

        public String getPlatform() {
            return platform;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }

    private final String name;
    private boolean authorized;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Sends the share: recorded, then answered on the main thread. */
    public void share(ShareParams params) {
        params.platform = name;
        ShareSDK.record(params);
        authorized = true;
        PlatformActionListener answer = listener;
        if (answer != null) {
            new Handler(Looper.getMainLooper()).post(() -> answer.onComplete(this, ACTION_SHARE, new HashMap<>()));
        }
    }

    public boolean isAuthValid() {
        return authorized;
    }

    public void removeAccount(boolean removeCookie) {
        authorized = false;
    }
}
