package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.fragments.ContentListFragment;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * Searches the news: the typed keyword's results, a page at a time; a tap opens the news. An
 * empty keyword is not searched. The extra "tabCount" is the number of result tabs its caller
 * wants; the results here are the news.
 */
public class FiveSearchNewsActivity extends BaseActivity {

    private EditText keywordView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_five_search;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        keywordView = findView(R.id.et_search);
        findView(R.id.tv_search).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        String keyword = keywordView.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show(this, getString(R.string.search_keyword_empty));
            return;
        }
        ResultsFragment fragment = new ResultsFragment();
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        args.putBoolean("hideHead", true);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    /** The results of the keyword "keyword". */
    public static class ResultsFragment extends ContentListFragment {

        @Override
        protected OpenCmsClient request(int page, CmsSubscriber<NewsItemEntity> subscriber) {
            return CTMediaCloudRequest.getInstance().requestSearch(getArguments().getString("keyword"), page, pageSize,
                    NewsItemEntity.class, subscriber);
        }
    }
}
