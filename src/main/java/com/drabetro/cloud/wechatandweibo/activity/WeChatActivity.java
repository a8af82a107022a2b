/*
 * Opens a WeChat article given by the "contentid" extra. The article is fetched first; on success
 * its url and title are written into the intent and the LinkActivity setup steps run again. A
 * failed fetch only shows the server's message as a toast.
 */
package com.drabetro.cloud.wechatandweibo.activity;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.entities.TwoWeiCommonEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * A WeChat article ("contentid"): asks the server for it, then shows its page under its title.
 */
public class WeChatActivity extends LinkActivity {

    @Override
    protected void afterViewInit() {
        CTMediaCloudRequest.getInstance().requestWeChatArticle(getIntent().getStringExtra("contentid"), TwoWeiCommonEntity.class,
                new CmsSubscriber<TwoWeiCommonEntity>(this) {
                    @Override
                    public void onSuccess(TwoWeiCommonEntity article) {
                        // The extras are set before initData, initView and the parent's
                        // afterViewInit run, so those steps see the article's url and title.
                        getIntent().putExtra("url", article.getUrl()).putExtra("title", article.getTitle());
                        initData(null);
                        initView();
                        WeChatActivity.super.afterViewInit();
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtils.show(WeChatActivity.this, error);
                    }
                });
    }
}
