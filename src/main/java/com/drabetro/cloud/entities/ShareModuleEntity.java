package com.drabetro.cloud.entities;

import com.cj.yun.sheke.R;

/**
 * One target of a share panel: 1 WeChat, 2 WeChat moments, 3 Weibo, 4 QQ, 5 QQ zone, 6 copy the
 * link, 7 collect, 8 the poster, 9 save the image; the type gives its icon and label.
 */
public class ShareModuleEntity {

    private static final int[] DRAWABLES = {0, R.drawable.share_wechat, R.drawable.share_moments, R.drawable.share_weibo,
            R.drawable.share_qq, R.drawable.share_qzone, R.drawable.share_link, R.drawable.share_collect,
            R.drawable.share_poster, R.drawable.share_save};
    private static final int[] TEXTS = {0, R.string.share_wechat, R.string.share_moments, R.string.share_weibo,
            R.string.share_qq, R.string.share_qzone, R.string.share_link, R.string.collect,
            R.string.share_poster, R.string.share_save};

    public int type;
    public int drawableId;
    public int textId;
    public boolean isCollected;

    public ShareModuleEntity(int type) {
        this.type = type;
        drawableId = DRAWABLES[type];
        textId = TEXTS[type];
    }
}
