/*
 * Lists the question-and-answer entries of one account, with that account's card as a list header,
 * using pull-down refresh and scroll-to-load paging. requestList fetches the current page. On
 * success, showEntries either replaces the rows and binds the header (page 1) or appends them;
 * updatePaging then records whether a next page exists and increments page. Before rows reach the
 * adapter, markOwnAnswers keeps the continue-ask flag only for questions whose member id matches
 * the signed-in member. Each successful load saves its time under the PLATFORM_QA_HOME key and
 * shows it as the last-updated label.
 */
package app.platform.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformAskBarEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformQAEntity;
import com.drabetro.cloud.officialaccount.views.OfficialAccountView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import app.platform.adapter.PlatformQaAdapter;

/**
 * 我的回答
 */
public class PlatformMyAnswerFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBases.OnRefreshListener<ListView> {

    private PullToRefreshListView listView;
    private PlatformQaAdapter adapter;
    /**
     * Handed to the adapter at construction; rows are then managed through the adapter's clear and
     * append calls.
     */
    private List dataList;
    private LoadingView loadingView;
    private ListView contentList;
    private OfficialAccountView headerView;
    private OpenCmsClient requestClient;

    /**
     * Set from the signed-in account in initData and left null when there is none, so
     * markOwnAnswers then matches no entry.
     */
    private String memberId;
    private String accountId;
    /**
     * Updated from each successful response; onPullUpToRefresh sends a request only while it is
     * true.
     */
    private boolean hasNextPage;
    private int page = 1, pageSize = 20;
    /**
     * Seconds since the epoch as saved by saveRefreshTime, multiplied by 1000 for display.
     */
    private long lastUpdateTime;
    /**
     * Overwritten for each entry inside markOwnAnswers, so after a load it reflects the last entry
     * processed.
     */
    private boolean isOwnAnswer;

    private void requestList() {
        loadingView.setVisibility(View.GONE);
        int status = 0;
        requestClient = CTMediaCloudRequest.getInstance().requestOAFaqList(accountId, null,
                AccountUtils.getMemberId(currentActivity), status, page, pageSize, PlatformAskBarEntity.class,
                new CmsSubscriber<PlatformAskBarEntity>(currentActivity) {
                    @Override
                    public void onSuccess(PlatformAskBarEntity platformAskBarEntity) {
                        // The pull indicators stop and the refresh time is saved on any success,
                        // even when the body is null.
                        finishLoading(true);
                        if (platformAskBarEntity != null) {
                            loadingView.hideLoading();
                            showEntries(platformAskBarEntity);
                            updatePaging(platformAskBarEntity);
                        } else {
                            // A null body shows the empty view, and page is not advanced.
                            loadingView.showEmpty();
                        }
                    }

                    @Override
                    public void onFailure(String s) {
                        // A failure stops the indicators without saving a time; only a page-1
                        // failure shows the retry view, and page is unchanged, so the next attempt
                        // repeats the same page.
                        finishLoading(false);
                        if (page == 1) {
                            loadingView.showFailed();
                        }
                    }
                });
    }

    private void finishLoading(boolean saveTime) {
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        if (saveTime) {
            saveRefreshTime();
        }
    }

    private void updatePaging(PlatformAskBarEntity entity) {
        hasNextPage = entity.isNextpage();
        // page advances even after an empty page; for example, after page 1 succeeds, the next
        // scroll load requests page 2.
        page++;
        listView.setHasMoreData(hasNextPage);
    }

    private void showEntries(PlatformAskBarEntity platformAskBarEntity) {
        if (platformAskBarEntity != null) {
            ArrayList<PlatformQAEntity> data = platformAskBarEntity.getData();
            headerView.setVisibility(View.VISIBLE);
            // The header account is bound only from the first page. On page 1 the old rows are
            // always cleared; an empty page leaves the account card over an empty list.
            if (page == 1) {
                PlatformDetailEntity platformDetailEntity = platformAskBarEntity.getAccount();
                headerView.bindAccount(platformDetailEntity, true, accountId);
                adapter.clear();
                if (data != null && data.size() > 0) {
                    adapter.appendToTopList(markOwnAnswers(data));
                }
            } else if (data != null) {
                adapter.appendToList(markOwnAnswers(data));
            }
        }
    }

    private boolean fetchMemberId() {
        AccountEntity accountEntity = AccountUtils.getAccountEntity(currentActivity);
        if (accountEntity != null && !StringUtils.isEmpty(accountEntity.getMemberid())) {
            this.memberId = accountEntity.getMemberid();
            return true;
        }
        return false;
    }

    @Override
    protected void afterViewInit() {
        // Defaults to 0 when no time has been saved.
        lastUpdateTime = XmlUtils.getInstance(currentActivity).getKeyLongValue("PLATFORM_QA_HOME", 0L);
        if (listView != null) {
            String label = TimerUtils.formatFreshDateTime(lastUpdateTime * 1000);
            listView.setLastUpdatedLabel(label);
        }
        // Triggers a pull-down refresh after a 50 ms delay, the same route the retry button uses.
        listView.doPullRefreshing(true, 50L);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<ListView> pullToRefreshBase) {
        // Pull-down always restarts from page 1, so showEntries replaces the rows.
        page = 1;
        requestList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<ListView> pullToRefreshBase) {
        if (hasNextPage) {
            requestList();
        } else {
            // With no next page, both indicators stop and load-more is marked exhausted without
            // sending a request.
            listView.onPullDownRefreshComplete();
            listView.onPullUpRefreshComplete();
            listView.setHasMoreData(false);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // True only when the signed-in account has a non-empty member id; markOwnAnswers later
        // recomputes it for each entry.
        isOwnAnswer = fetchMemberId();
        accountId = getArguments().getString("accountid");
        dataList = new ArrayList();
    }

    @Override
    protected void initView(View rootView) {
        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.LoadingFailedListener() {
            @Override
            public void onFailedClick() {
                listView.doPullRefreshing(true, 50L);
            }
        });
        listView = (PullToRefreshListView) findView(R.id.lv_platform_my_answer);
        listView.setPullRefreshEnabled(true);
        listView.setOnRefreshListener(this);
        // More rows load on scrolling to the end, not by pulling up.
        listView.setScrollLoadEnabled(true);
        listView.setPullLoadEnabled(false);
        contentList = listView.getRefreshableView();
        // The header stays hidden until a successful response reaches showEntries.
        headerView = new OfficialAccountView(currentActivity);
        headerView.setVisibility(View.GONE);
        contentList.addHeaderView(headerView);
        adapter = new PlatformQaAdapter(currentActivity, dataList);
        contentList.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_platform_my_answer;
    }

    private void saveRefreshTime() {
        String label = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        // Stored in seconds, while the label is formatted from the current time in milliseconds.
        lastUpdateTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(currentActivity).saveKey("PLATFORM_QA_HOME", lastUpdateTime);
        listView.setLastUpdatedLabel(label);
    }

    // Keeps the continue-ask flag only on questions asked by the current member
    private ArrayList<PlatformQAEntity> markOwnAnswers(ArrayList<PlatformQAEntity> list) {
        // getMemberId is dereferenced, so it must be non-null for every entry. For example, with
        // memberId "42", an entry by member "42" keeps hasAnswer true, while an entry by member
        // "7" gets false.
        for (int i = 0; i < list.size(); i++) {
            PlatformQAEntity entity = list.get(i);
            if (entity.getMemberId().equals(memberId)) {
                isOwnAnswer = true;
            } else {
                isOwnAnswer = false;
            }
            entity.setHasAnswer(entity.isHasAnswer() && isOwnAnswer);
            list.set(i, entity);
        }
        return list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // requestClient holds only the most recent request, so that is the one passed to
        // cancelApiRequest.
        cancelApiRequest(requestClient);
    }
}
