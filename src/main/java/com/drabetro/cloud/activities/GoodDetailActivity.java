/*
 * Shows one exchangeable goods item and lets the user start redeeming it. The id from the Intent
 * is fetched in afterViewInit; a result that has goods details is kept and its HTML is drawn in
 * the WebView. The confirm button becomes visible only when that page has finished loading, so
 * goodsDetail is already set whenever the exchange click can run. Exchanging sends a user who is
 * not logged in to login first; otherwise it checks with the server that the item can be
 * exchanged, then opens the address screen with the member id, goods id, limit, type and
 * statement. The failed state of the loading view retries the same fetch.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.GoodsDetailEntityData;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.cloud.webview.CmsWebChromeClient;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.cloud.webview.CmsWebViewClient;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.ctmediacloud.base.ResultEntity;
import com.cmstopcloud.librarys.utils.ToastUtils;

public class GoodDetailActivity extends BaseActivity {
    private CmsWebView webView;
    private TextView confirmButton;
    /**
     * Held only so onDestroy can cancel a detail request that is still running; each retry
     * replaces it with the newest request.
     */
    private OpenCmsClient detailRequest;
    private String goodsId;
    private GoodsDetailEntityData goodsDetail;
    private LoadingView loadingView;
    /**
     * Not used on this screen; it is only passed on to the address screen.
     */
    private String statement;


    @Override
    protected void initData(Bundle savedInstanceState) {
        goodsId = getIntent().getStringExtra("goods_id");
        statement = getIntent().getStringExtra("statement");
    }

    @Override
    protected void initView() {

        loadingView = (LoadingView) findView(R.id.loading_view);
        // Tapping the failed state shows the spinner again and repeats the full detail request.
        loadingView.setFailedClickListener(new LoadingView.LoadingFailedListener() {
            @Override
            public void onFailedClick() {
                loadingView.showLoading();
                loadDetail();
            }
        });
        TitleView titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(R.string.goods_detail_info);
        confirmButton = (TextView) findView(R.id.gooddetail_tv_confirm);
        int radius = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_2DP);
        int color = getResources().getColor(R.color.color_f6a623);
        // afterViewInit casts this background to GradientDrawable to recolour it, so that cast
        // depends on the drawable set here.
        confirmButton.setBackground(ShapeUtils.createRectangleGradientDrawable(radius, color));
        webView = (CmsWebView) findView(R.id.webView);
    }

    /**
     * Shows the message for the resource id and switches the loading view to its failed state,
     * where tapping retries.
     */
    private void showErrorAndStopLoading(int resId) {
        ToastUtils.show(activity, activity.getString(resId));
        loadingView.showFailed();
    }

    @Override
    protected void afterViewInit() {
        ((GradientDrawable) confirmButton.getBackground()).setColor(getResources().getColor(R.color.color_f5a623));
        confirmButton.setOnClickListener(this);
        loadDetail();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_detail;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gooddetail_tv_confirm) {
            exchangeGoods();
        }
    }

    private void exchangeGoods() {
        // Without a login the request is never sent; the login screen is opened with a type that
        // identifies this screen as the caller.
        if (!AccountUtils.isLogin(this)) {
            ActivityUtils.startLoginActivity(activity, LoginType.GOODDETAIL);
        } else {
            CTMediaCloudRequest.getInstance().integarlGoodsCanExchange(AccountUtils.getMemberId(this),
                    goodsDetail.getGoods_detail().getGoods_id(), ResultEntity.class, new CmsSubscriber<ResultEntity>(activity) {

                @Override
                public void onSuccess(ResultEntity entity) {
                    // The address screen opens only after the server accepts the exchange check;
                    // on failure the server's message is shown instead.
                    startAddressActivity(AccountUtils.getMemberId(GoodDetailActivity.this),
                            goodsDetail.getGoods_detail().getGoods_id(), goodsDetail.getGoods_detail().getIslimit(), Integer.parseInt(goodsDetail.getGoods_detail().getType()));
                }

                @Override
                public void onFailure(String message) {
                    ToastUtils.show(GoodDetailActivity.this.activity, message);
                }
            });
        }
    }

    private void loadHtml() {
        webView.setWebViewClient(new CmsWebViewClient(this) {
            @Override
            public void onPageFinished(CmsWebView webView, String url) {
                super.onPageFinished(webView, url);
                // The button stays hidden until the HTML has rendered, which is also the point at
                // which goodsDetail is known to be set.
                confirmButton.setVisibility(View.VISIBLE);
            }
        });
        webView.setWebChromeClient(new CmsWebChromeClient());
        // The HTML comes inline from the loaded detail, not from a URL, and "about:blank" is given
        // as the history URL.
        webView.loadDataWithBaseURL(null, goodsDetail.getHtml(), "text/html", "UTF-8", "about:blank");
    }

    @Override
    protected void onDestroy() {
        // The pending detail request is cancelled before the WebView is released, so a late
        // response cannot reach a view that has been destroyed.
        super.onDestroy();
        cancelApiRequest(detailRequest);
        releaseWebView();
    }

    private void releaseWebView() {
        if (webView != null) {
            webView.clearCache(true);
            webView.clearHistory();
            webView.destroyDrawingCache();
            webView.destroy();
            // Setting the field to null makes any later release call do nothing.
            webView = null;
        }
    }

    private void loadDetail() {
        detailRequest = CTMediaCloudRequest.getInstance().requestIntegarlGoodsDetail(goodsId,
                GoodsDetailEntityData.class, new CmsSubscriber<GoodsDetailEntityData>(this) {

            @Override
            public void onSuccess(GoodsDetailEntityData entity) {
                // A null result, or one without goods details, shows the empty state and leaves
                // the button hidden, so exchanging cannot start.
                if (entity != null) {
                    goodsDetail = entity;
                    if (entity.getGoods_detail() != null) {
                        loadHtml();
                        loadingView.hideLoading();
                    } else {
                        loadingView.showEmpty();
                    }
                } else {
                    loadingView.showEmpty();
                }
            }

            @Override
            public void onFailure(String message) {
                // A failure shows two toasts: the generic load-failure string and then the
                // server's own message.
                showErrorAndStopLoading(R.string.dataisfail);
                ToastUtils.show(GoodDetailActivity.this.activity, message);
            }
        });
    }

    private void startAddressActivity(String memberId, String goodId, int isLimit, int type) {
        Intent intent = new Intent(this, GoodDetailAdressActivity.class);
        intent.putExtra("bind_id", memberId);
        intent.putExtra("good_id", goodId);
        intent.putExtra("islimit", isLimit);
        intent.putExtra("statement", statement);
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
