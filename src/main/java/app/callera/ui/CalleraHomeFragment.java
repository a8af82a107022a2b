/*
 * Hosts a sticky pull-down panel above a child news-list fragment and turns the panel's drag
 * progress into loading text. initData keeps the fragment arguments and initView looks up the
 * views. afterViewInit needs both done first: it adds the news fragment only when arguments exist,
 * then wires the first-floor view and the panel listeners. Drag progress and open/close changes go
 * to scrollCallback when one is set. Passing the refresh threshold reloads the news, and the news
 * fragment's own refresh collapses the panel again.
 */
package app.callera.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.fragments.FiveNewsContainers;
import com.drabetro.cloud.callera.views.GYFirstFloorView;
import com.drabetro.cloud.callera.views.GYHomeStickyView;

public class CalleraHomeFragment extends BaseFragment {

    /**
     * Receiver for the sticky panel's movement; afterViewInit passes the onDrag progress and the
     * onScrollAnimate open state and height through to it unchanged.
     */
    public interface ScrollCallback {
        void onScrollProgress(float progress);

        void onStickyChanged(boolean isOpen, int panelHeightPx);
    }

    private GYHomeStickyView stickyView;
    /**
     * Copy of getArguments() taken in initData; when it is null no news fragment is created and
     * nothing refreshes on the threshold.
     */
    private Bundle arguments;
    private TextView loadingStatusText;
    private RelativeLayout loadingLayout;
    private FiveNewsContainers newsContainer;
    /**
     * Optional receiver of panel events; every forward checks it for null, so leaving it unset
     * only drops the events.
     */
    private ScrollCallback scrollCallback;
    private GYFirstFloorView firstFloorView;

    /** Returns true when the sticky view is at its top position. */
    public boolean isStickyOpen() {
        return stickyView.isAtTop();
    }

    /** Open or close the sticky panel. */
    public void setStickyOpen(boolean open) {
        // Both branches call stickyView, so calling this before initView has assigned it throws
        // NullPointerException.
        if (open) {
            stickyView.scrollDownToReveal();
        } else {
            stickyView.scrollUpToHide();
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gy_home;
    }

    /**
     * Handed to the news fragment so that a refresh started from the list side collapses the
     * sticky panel.
     */
    public interface RefreshListener {
        void onRefresh();
    }

    /**
     * stickyView.init() runs before any listener is bound. With null arguments newsContainer stays
     * null and is not bound.
     */
    @Override
    protected void afterViewInit() {
        stickyView.init();
        if (arguments != null) {
            // A new news fragment is built on every call, and it gets the same arguments this
            // fragment received.
            newsContainer = new FiveNewsContainers();
            newsContainer.setArguments(arguments);
            newsContainer.setRefreshListener(new RefreshListener() {
                @Override
                public void onRefresh() {
                    stickyView.resetToCollapsed();
                }
            });
            // The child fragment manager ties the news fragment to this fragment's lifecycle;
            // replace swaps out whatever already sits in frame_contains, and commit only schedules
            // the change.
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            fragmentTransaction.replace(R.id.frame_contains, newsContainer);
            fragmentTransaction.commit();
        }

        // The first-floor content is bound before its "more" listener is set; pressing "more"
        // hides the panel by scrolling it up.
        firstFloorView.bindData();
        firstFloorView.setOnMoreClickListener(new GYFirstFloorView.OnMoreClickListener() {
            @Override
            public void onMoreClick() {
                stickyView.scrollUpToHide();
            }
        });
        // newsContainer is still null here when arguments were null, so the panel is then bound to
        // no news list.
        if (newsContainer != null) {
            stickyView.bindNewsContainers(newsContainer);
        }
        stickyView.setOnInertScrollListener(new GYHomeStickyView.InertScrollListener() {
            @Override
            public void onDrag(float progress) {
                // Text changes only for positive progress; zero or negative leaves the previous
                // text but is still forwarded. For example 0.3 shows pull-to-loading, 0.6
                // release-to-refresh and 0.9 the release_to_b1 text.
                if (progress > 0) {
                    if (progress < 0.5) {
                        loadingStatusText.setText(R.string.gy_pull_to_loading);
                    } else if (progress < 0.85) {
                        loadingStatusText.setText(R.string.gy_release_to_refresh);
                    } else {
                        loadingStatusText.setText(R.string.gy_release_to_b1);
                    }
                }
                if (scrollCallback != null) {
                    scrollCallback.onScrollProgress(progress);
                }
            }

            @Override
            public void onScrollAnimate(boolean open, int panelHeightPx) {
                if (scrollCallback != null) {
                    scrollCallback.onStickyChanged(open, panelHeightPx);
                }
            }

            @Override
            public void onThresholdReached() {
                // Shows the loading text even when there is no news fragment to reload.
                loadingStatusText.setText(R.string.gy_loading);
                if (newsContainer != null) {
                    newsContainer.refreshData();
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        arguments = getArguments();
    }

    @Override
    protected void initView(View view) {
        // Every view is looked up here, so afterViewInit and the public methods rely on this
        // having run.
        stickyView = findView(R.id.stickyView);
        firstFloorView = findView(R.id.first_floor_view);
        loadingLayout = findView(R.id.rela_loading);
        loadingStatusText = findView(R.id.tv_loading_status);
    }

}
