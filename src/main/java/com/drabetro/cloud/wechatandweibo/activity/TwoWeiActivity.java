package com.drabetro.cloud.wechatandweibo.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.cj.yun.sheke.R;

/**
 * The Weibo and WeChat module, titled "title": the posts of every Weibo account, or under the
 * WeChat tab the pushes of every WeChat account.
 */
public class TwoWeiActivity extends WeiboPublicIDActivity {

    @Override
    protected void initView() {
        super.initView();
        RadioGroup tabs = findView(R.id.twowei_tabs);
        tabs.setVisibility(View.VISIBLE);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                type = checkedId == R.id.twowei_tab_wechat ? 1 : 0;
                load();
            }
        });
    }
}
