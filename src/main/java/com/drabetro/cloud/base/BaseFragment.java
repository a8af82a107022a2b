package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the app's pages: inflates getLayoutId(), then calls initData, initView and afterViewInit
 * once the view belongs to the fragment.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected Activity currentActivity;
    protected ImageLoader imageLoader;
    protected View rootView;
    protected boolean isNeedBack;
    /** Second-level navigation at the top, and the header height that the host reserves. */
    public boolean secondNavIsTop;
    public int topTitleHeight;
    protected LinkFragment.ViewChangeListener changeViewByLink;
    protected OnRecyclerViewScrollListener onRecyclerScrollListener;

    /** Told how this page's list scrolls (a channel pager hands it on to its container). */
    public interface OnRecyclerViewScrollListener {
        void onBottomTipsRelease();

        void onScrollStateChanged(int newState);

        /** canScrollVertically: the list can still scroll up (it is not at its top). */
        void onScrolled(boolean canScrollVertically, int dx, int dy);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        currentActivity = getActivity();
        imageLoader = ImageLoader.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(savedInstanceState);
        initView(view);
        afterViewInit();
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView(View view);

    protected abstract void afterViewInit();

    @Override
    public abstract void onClick(View v);

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(View root, int id) {
        return (T) root.findViewById(id);
    }

    public void setChangeViewByLink(LinkFragment.ViewChangeListener listener) {
        changeViewByLink = listener;
    }

    public void setOnRecyclerScrollListener(OnRecyclerViewScrollListener listener) {
        onRecyclerScrollListener = listener;
    }

    /** Reloads this page's web page, for pages that show one. */
    public void reloadWebView() {
    }

    public void cancelApiRequest(OpenCmsClient client) {
        if (client != null) {
            client.cancelRequests();
        }
    }

    /** Whether Back is taken by this page (its own history); the host then calls goBack. */
    public boolean isNeedBack() {
        return isNeedBack;
    }

    public void goBack() {
    }

    /** Called by a tab host when this page's tab is shown again. */
    public void onTabResumeFragment() {
    }

    /** Called by a tab host when this page's tab is left. */
    public void onTabPauseFragment() {
    }

    /** Called by a tab host on every switch to this page. */
    public void reloadData() {
    }

    /** The host's pause and resume, forwarded. */
    public void onFragmentPause() {
    }

    public void onFragmentResume() {
    }
}
