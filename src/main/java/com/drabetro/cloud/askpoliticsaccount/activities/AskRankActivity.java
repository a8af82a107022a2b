/*
 * Ranking screen built from the title passed in the intent. The title decides which header image
 * and which ranking type to request. Data loads in two steps: start data supplies the area id and
 * level, then the rank request uses them. The first three results go to a grid adapter and the
 * rest to a list adapter. Item clicks and view clicks are wired up but do nothing.
 */
package com.drabetro.cloud.askpoliticsaccount.activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.feature.modules.politics.adapter.RankGridAdapter;
import app.feature.modules.politics.adapter.RankListAdapter;
import app.feature.modules.start.request.ConsultStartDataLoader;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.broken.entities.NewBrokeItem;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.cloud.views.ScrollViewGridView;
import com.drabetro.cloud.views.ScrollViewListview;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsListSubscriber;
import com.cmstopcloud.librarys.utils.CalendarUtils;

import java.util.List;

import rx.Subscriber;

public class AskRankActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {


    private List<NewBrokeItem> topThree;
    private List<NewBrokeItem> otherList;
    private TitleView titleView;
    private ScrollViewListview listView;
    private ScrollViewGridView gridView;
    private RankGridAdapter gridAdapter;
    private RankListAdapter listAdapter;
    private TextView rankNumText;
    private ConsultStartDataEntity startData;
    private String title;
    private boolean isSatisfaction;
    private ImageView rankImage;
    private View allRightView;

    @Override
    protected int getLayoutId() {
        return R.layout.ask_rank_list_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The extra key is spelled "tittle"; a missing extra gives "", which later makes
        // isSatisfaction true.
        title = getIntent().getStringExtra("tittle") != null ? getIntent().getStringExtra("tittle") : "";

    }

    @Override
    protected void initView() {

        listView = (ScrollViewListview) findViewById(R.id.recycler_rank);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setOnItemClickListener(this);
        gridView = (ScrollViewGridView) findViewById(R.id.rank_grid);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnItemClickListener(this);
        rankNumText = (TextView) findViewById(R.id.rank_num);
        titleView = (TitleView) findView(R.id.five_detail_news_top_view);
        titleView.setTitle(title);
        TextView titleTextView = (TextView) titleView.findViewById(R.id.title_middle);
        titleTextView.setTextColor(Color.WHITE);
        allRightView = findViewById(R.id.all_right);
        rankImage = (ImageView) findViewById(R.id.rank_iv);
        gridAdapter = new RankGridAdapter();
        gridView.setAdapter(gridAdapter);
        listAdapter = new RankListAdapter();
        listView.setAdapter(listAdapter);
    }

    @Override
    protected void afterViewInit() {
        // isSatisfaction is true for every title except the one fixed string; it chooses both the
        // header drawable and the 1 or 0 type sent with the rank request.
        isSatisfaction = !"满意度排行".equals(title);
        if (isSatisfaction) {
            rankImage.setImageResource(R.drawable.hflphb_top);
        } else {
            rankImage.setImageResource(R.drawable.mydphb_top);
        }
        loadStartData();
    }

    private void loadStartData() {
        // Errors are ignored, and the rank request runs only from onNext, because it reads the
        // area id and level from startData.
        ConsultStartDataLoader.load(this, new Subscriber<ConsultStartDataEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ConsultStartDataEntity entity) {
                if (entity == null) return;
                startData = entity;
                loadRankData();
            }
        });
    }

    private void loadRankData() {
        // The first argument is 1 or 0 from isSatisfaction; the next two are fixed at 0 and 1.
        CTMediaCloudRequest.getInstance().requestConsultRankData(isSatisfaction ? 1 : 0, 0, 1, startData.getArea_id(), startData.getLevel(), NewBrokeItem.class, new CmsListSubscriber<NewBrokeItem>(this) {
            @Override
            public void onSuccess(List<NewBrokeItem> list) {
                // With no results the all_right view is hidden and neither adapter is filled.
                if (list == null || list.size() == 0) {
                    allRightView.setVisibility(View.GONE);
                    return;
                }
                rankNumText.setText(CalendarUtils.getAskRankTime());
                // Worked example: 5 items give topThree items 0 to 2 and otherList items 3 and 4.
                // With 2 items topThree is the whole list and otherList stays null. Both sublists
                // are views of the returned list.
                if (list.size() >= 3) {
                    topThree = list.subList(0, 3);
                    otherList = list.subList(3, list.size());
                } else {
                    topThree = list;
                }
                gridAdapter.setList(AskRankActivity.this.activity, topThree);
                // otherList is null below three items and empty at exactly three; in both cases
                // the list adapter is left unset.
                if (otherList == null || otherList.size() == 0) {
                    return;
                }
                listAdapter.setList(AskRankActivity.this.activity, otherList);
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
