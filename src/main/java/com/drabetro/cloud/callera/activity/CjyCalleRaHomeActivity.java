/*
 * Runs the callera home screen: a bottom tab bar built from the splash menu plus a trailing "me"
 * tab, a header bar, an optional special header image and a floating window, with one fragment
 * shown at a time in the tab content area. initData loads the splash menu and sets the callera
 * flag, initView binds the views, sizes the header to the status bar and builds the tabs, and
 * afterViewInit opens the first menu. Tab changes go through onMenuSelected into switchTab, which
 * sets header visibility and padding, then finds or creates the fragment tagged with the menu id
 * and shows it in place of the previous one. currentMenu, currentPosition and currentFragment are
 * shared by the tab, click and back-key code, so they must be kept in step.
 */
package com.drabetro.cloud.callera.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.callera.ui.CalleraHomeFragment;
import app.pelvelia.PageUtils;
import app.widget.listener.SelectionListener;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.FiveScannerActivity;
import com.drabetro.cloud.activities.FiveSearchNewsActivity;
import com.drabetro.cloud.activities.OriginalPaycodeActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.cjy.home.CjyHomeActivity;
import com.drabetro.cloud.cjy.home.DrawableTintUtils;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.SplashMenuEntity;
import com.drabetro.cloud.fragments.FiveNewsContainers;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.fragments.MineFragment;
import com.drabetro.cloud.fragments.NewsContainers;
import com.drabetro.cloud.callera.views.UrgencyFloatWindow;
import com.drabetro.cloud.utils.ScreenUtils;
import com.drabetro.cloud.views.TabItemGroup;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zt.player.IjkVideoPlayerManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class CjyCalleRaHomeActivity extends BaseFragmentActivity
        implements TabItemGroup.OnItemChangeListener, LinkFragment.ViewChangeListener , SelectionListener {

    /**
     * Source of the tab menus; it may be null or hold an empty list, and most readers check for
     * that first.
     */
    private SplashMenuEntity splashEntity;
    private MenuEntity currentMenu;
    private BaseFragment currentFragment;
    /**
     * Name of the first menu, passed to every news-container fragment as its page change source.
     */
    private String pageChangeSource;

    private FrameLayout tabContent;
    private TabItemGroup tabGroup;
    private RelativeLayout topBar, homeTopLayout;
    /**
     * Index of the selected tab; 0 selects the home layout with the special header and the
     * floating window.
     */
    private int currentPosition;

    private TextView titleView;
    private ImageView logoView, foldButton, searchButton, specialHeadView, classicalEntranceView, planetButton;
    private PopupWindow foldPopup;
    private View rootView;

    /**
     * levitateEnabled makes updateTopMargin pull the header up by levitateHeight on the first tab;
     * specialHeadShown can turn true later, once the header image has loaded.
     */
    private boolean specialHeadShown, levitateEnabled = false;
    private int statusBarHeight, levitateHeight;
    private FragmentManager fragmentManager;
    private UrgencyFloatWindow levitateView;
    /**
     * Every listener here sees each touch event before the normal dispatch; their return values
     * are ignored.
     */
    private ArrayList<TouchListener> touchListeners = new ArrayList<TouchListener>(10);

    /**
     * Menu id -2 marks the "me" tab; switchTab checks it to build a MineFragment and hide every
     * header. It is added after the menu tabs, so its index equals the menu count.
     */
    private void addMeTab() {
        tabGroup.addItem(new MenuEntity(-2, getString(R.string.me), ""), -2);
    }

    private void switchTab(MenuEntity menu, int position) {
        currentMenu = menu;
        // Tells the outgoing fragment it is leaving before the new one is chosen, so it can pause
        // its own work.
        if (currentFragment != null) {
            currentFragment.onTabPauseFragment();
        }

        int menuId = menu.getMenuid();
        // Three header layouts: the "me" tab has no header, the first tab shows the top bar and
        // special image with no title, and any other tab shows the menu name as a title and pads
        // the content down by 65dp so the content starts below that title.
        if (menuId == -2) {
            tabContent.setPadding(0, 0, 0, 0);
            topBar.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            specialHeadView.setVisibility(View.GONE);
        } else if (position == 0) {
            tabContent.setPadding(0, 0, 0, 0);
            specialHeadView.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
        } else {
            tabContent.setPadding(0, getResources().getDimensionPixelOffset(com.zt.player.R.dimen.DIMEN_65DP), 0, 0);
            topBar.setVisibility(View.GONE);
            specialHeadView.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(menu.getName());
        }
        updateTopMargin(position);

        // Fragments are tagged with the menu id as a string, so returning to a tab reuses the
        // existing instance and its state; two menus with the same id would share one fragment.
        BaseFragment displayFragment = (BaseFragment) fragmentManager.findFragmentByTag("" + menuId);
        if (displayFragment == null) {
            if (menuId == -2) {
                displayFragment = new MineFragment();
            } else {
                // A "link" menu opens its URL in a LinkFragment and uses the menu name as the page
                // source; the type is null-checked because the menu data may leave it out.
                if (menu.getType() != null && menu.getType().equals("link")) {
                    displayFragment = new LinkFragment();
                    Bundle arguments = new Bundle();
                    arguments.putString("url", menu.getUrl());
                    arguments.putString("pageSource", menu.getName());
                    arguments.putBoolean("isCountIntegarl", false);
                    displayFragment.setArguments(arguments);
                } else {
                    Bundle arguments = new Bundle();
                    arguments.putInt("position", position);
                    arguments.putString("pageChangeSource", pageChangeSource);
                    arguments.putSerializable("entity", menu);
                    // Only position 0 gets the home fragment; every other non-link menu gets a
                    // news container that receives its position and the menu entity.
                    displayFragment = position == 0 ? new CalleraHomeFragment() : new FiveNewsContainers();
                    displayFragment.setArguments(arguments);

                    if (position != 0 && menu.isHaschild()) {
                        displayFragment.secondNavIsTop = true;
                        displayFragment.topTitleHeight = this.homeTopLayout.getLayoutParams().height;
                    } else {
                        displayFragment.secondNavIsTop = false;
                        displayFragment.topTitleHeight = -1;
                    }
                }
                // Only newly created fragments register this activity as their view-change
                // listener; reused fragments keep the listener they were given when first created.
                displayFragment.setChangeViewByLink(this);
            }
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A fragment is added only once; later visits just hide the old fragment and show this
        // one, so the view is not rebuilt.
        if (!displayFragment.isAdded()) {
            transaction.add(R.id.gy_tab_content, displayFragment, "" + menuId);
        }
        if (currentFragment != null) {
            transaction.hide(currentFragment);
            transaction.show(displayFragment);
        } else {
            transaction.show(displayFragment);
        }
        // The resume callback runs before the transaction commits, so the fragment's view may not
        // be shown yet when it runs.
        displayFragment.onTabResumeFragment();

        transaction.commit();
        currentFragment = displayFragment;
        // reloadData runs on every switch, including when a cached fragment is shown again.
        currentFragment.reloadData();

        onTabStateChanged();

        if(currentFragment.secondNavIsTop) {
            homeTopLayout.setVisibility(View.GONE);
        }else{
            homeTopLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the scanner with picture scanning allowed; the frame offset and size are dimens
     * converted to pixels, 180dp from the top and 200dp square.
     */
    private void startScanner() {
        Intent intent = new Intent(this, FiveScannerActivity.class);
        intent.putExtra("is_enable_scan_from_pic", true);
        intent.putExtra("scan_frame_top_padding", getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_180DP));
        intent.putExtra("scan_frame_width", getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_200DP));
        intent.putExtra("scan_frame_height", getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_200DP));
        startActivity(intent);
    }

    /**
     * This matches the fold branch of onClick: with the meal card on, the button shows a fold icon
     * and opens the popup; otherwise it shows the scan icon tinted white and starts the scanner
     * directly.
     */
    private void initFoldButton() {
        foldButton.setOnClickListener(this);
        if (TemplateManager.isMealCardOpen(this)) {
            Drawable drawable = getResources().getDrawable(R.drawable.gy_home_fold);
            foldButton.setBackground(drawable);
        } else {
            Drawable scan_icon = getResources().getDrawable(R.drawable.scan_icon);
            Drawable drawable =  DrawableTintUtils.Companion.tintWithColor(scan_icon, Color.WHITE);
            foldButton.setBackground(drawable);
        }
    }

    /**
     * Called once from initView and again after the header image loads, because specialHeadShown
     * may only turn true in that callback. The head image is shown only on the first tab, and the
     * top bar turns transparent so the image shows through it.
     */
    private void applyRedThemeHeader() {
        if (!TemplateManager.isGYRedTheme(this)) {
            return;
        }
        classicalEntranceView.setBackgroundResource(R.drawable.entrance_classical_redtheme);
        if (specialHeadShown) {
            if (currentPosition == 0) {
                specialHeadView.setVisibility(View.VISIBLE);
            }
            topBar.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Menu tabs take indices 0 to n-1 in splash order and the "me" tab comes last; with no splash
     * menu only the "me" tab exists.
     */
    private void initTabs() {
        tabGroup.setOnItemChangeListener(this);
        if (splashEntity != null) {
            List<MenuEntity> menus = splashEntity.getMenu();
            if (menus != null) {
                for (int index = 0; index < menus.size(); index++) {
                    tabGroup.addItem(menus.get(index), index);
                }
            }
        }
        addMeTab();
        tabGroup.selectItem(0);
    }

    /**
     * Records the position as a side effect, so switchTab keeps currentPosition in step. A
     * negative top margin of levitateHeight hides part of the header only on the first tab while
     * levitate is on; every other case resets the margin to 0.
     */
    private void updateTopMargin(int position) {
        currentPosition = position;
        if (position == 0) {
            if (levitateEnabled) {
                ((RelativeLayout.LayoutParams) homeTopLayout.getLayoutParams()).setMargins(0, -levitateHeight, 0, 0);
            } else {
                ((RelativeLayout.LayoutParams) homeTopLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
            }
        } else {
            ((RelativeLayout.LayoutParams) homeTopLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
        }
    }

    /**
     * The popup window is built once and then reused; the scan and pay-code rows send their clicks
     * to onClick, which closes the popup before or after starting the next screen.
     */
    private void showFoldPopup() {

        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_header_fold, null);
        if (foldPopup == null) {
            foldPopup = new PopupWindow(inflate);
        }

        LinearLayout ll_scan = inflate.findViewById(R.id.ll_scan);
        LinearLayout ll_paycode = inflate.findViewById(R.id.ll_paycode);

        ll_scan.setOnClickListener(this);
        ll_paycode.setOnClickListener(this);

        foldPopup.setWidth(getResources().getDimensionPixelOffset(com.zt.player.R.dimen.DIMEN_85DP));
        foldPopup.setHeight(getResources().getDimensionPixelOffset(com.zt.player.R.dimen.DIMEN_80DP));
        foldPopup.setFocusable(true);
        // The popup drops below the fold button, shifted 70dp to the side; setFocusable lets it
        // take focus while it is shown.
        foldPopup.showAsDropDown(foldButton, getResources().getDimensionPixelOffset(R.dimen.DIMEN_70_DP), 0, 80);
        foldPopup.update();
    }

    /**
     * Returns the tab's LinkFragment, either the fragment itself on a link tab or the one inside a
     * FiveNewsContainers, or null otherwise. currentMenu and its type must be non-null; onKeyDown
     * checks both before calling this.
     */
    protected LinkFragment getCurrentContainer() {
        LinkFragment container = null;
        if (currentMenu.getType().equals("link")) {
            container = (LinkFragment) currentFragment;
        } else {
            if (currentFragment instanceof FiveNewsContainers) {
                container = ((FiveNewsContainers) currentFragment).getLinkFragment();
            }
        }
        return container;
    }

    @Override
    public void onTabItemRefresh() {
        // onTabStateChanged is an empty protected hook here, so this only matters in a subclass
        // that overrides it.
        onTabStateChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The floating window exists only after showLevitateView has run, hence the null check
        // before releasing it.
        if (levitateView != null) {
            levitateView.release();
        }
    }

    @Override
    protected void afterViewInit() {
        // Opens the first menu tab only when the list is non-empty; with no menus nothing is
        // switched in here and currentFragment stays null.
        if (splashEntity != null && splashEntity.getMenu() != null && !splashEntity.getMenu().isEmpty()) {
            currentMenu = splashEntity.getMenu().get(0);
            currentPosition = 0;
            switchTab(currentMenu, 0);
        }
    }

    /**
     * Runs only from the first tab: it highlights tab 1 and calls onMenuSelected directly. The
     * splash menu must hold at least two entries, or get(1) throws IndexOutOfBoundsException.
     */
    public void selectSecondMenu() {
        if (currentPosition == 0) {
            tabGroup.selectItem(1);
            onMenuSelected(null, 1, splashEntity.getMenu().get(1));
        }
    }

    /**
     * Lets other code observe raw touch events at activity level before the views receive them.
     */
    public interface TouchListener {
        boolean dispatchTouchEvent(MotionEvent ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (TouchListener touchListener : touchListeners) {
            touchListener.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void expandOrCollopseLevitate(int dy) {
        if (levitateView != null) {
            levitateView.playAnimation(dy);
        }
    }

    /**
     * Nothing happens while the home fragment's sticky panel is open. The first call creates the
     * window, and later calls show it only when the first tab is selected.
     */
    public void showLevitateView() {
        if (currentFragment instanceof CalleraHomeFragment) {
            if (((CalleraHomeFragment) currentFragment).isStickyOpen()) {
                return;
            }
        }
        if (levitateView == null) {
            levitateView = new UrgencyFloatWindow(activity);
        } else {
            levitateView.setVisible(currentPosition == 0);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The callera flag is kept in three places: the application static and two preference
        // stores. The classical-entrance click clears all three, so they must change together.
        CmsCloudApplication.ISGONGYI = true;
        XmlUtils.getInstance(this).saveKey("is_callera", true);
        com.cmstopcloud.librarys.utils.XmlUtils.getInstance(this).saveKey("is_callera", true);
        // May return null; initTabs, afterViewInit and this method guard against that, but
        // selectSecondMenu does not.
        splashEntity = AppData.getInstance().getGYSplashMenuEntity(this);
        fragmentManager = getSupportFragmentManager();
        if (splashEntity != null && splashEntity.getMenu() != null && splashEntity.getMenu().size() > 0) {
            pageChangeSource = splashEntity.getMenu().get(0).getName();
        }
        ActivityUtils.createUpdateDialog(this);
    }

    /**
     * Views are bound first because the header sizing, tab building and the image callback below
     * all use these fields.
     */
    @Override
    protected void initView() {
        titleView = (TextView) findView(R.id.tv_gy_title);
        tabGroup = (TabItemGroup) findView(R.id.gytab_itemgroup);
        topBar = (RelativeLayout) findView(R.id.rela_home_top);
        homeTopLayout = (RelativeLayout) findView(R.id.gy_home_top);
        logoView = (ImageView) findView(R.id.iv_gy_logo);
        foldButton = (ImageView) findView(R.id.iv_gy_home_fold);
        rootView = findView(R.id.rootView);
        searchButton = (ImageView) findView(R.id.iv_gy_home_search);
        planetButton = (ImageView) findView(R.id.iv_public_planet);
        tabContent = (FrameLayout) findView(R.id.gy_tab_content);
        searchButton.setOnClickListener(this);
        planetButton.setOnClickListener(this);
        specialHeadView = (ImageView) findView(R.id.iv_special_head);
        classicalEntranceView = (ImageView) findView(R.id.iv_entrance_classical);
        classicalEntranceView.setOnClickListener(this);

        // Read before the image request starts, because the load callback uses it to size the
        // crop.
        statusBarHeight = PageUtils.getStatusBarHeight(this);
        // The return value says whether the special header is shown now; the listener can set it
        // true again once the image arrives.
        specialHeadShown = AppImageUtils.isShowGYHead(this, specialHeadView, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingComplete(final String imageUri, View view, Bitmap loadedImage) {
                specialHeadShown = true;

                // The header is 55dp plus the status bar, and its share of the screen height is
                // applied to the image width to get the crop height, capped at the image height.
                // Example: 165px + 75px over a 2400px screen gives 0.1, so a 1080x1920 image
                // yields 108 rows, cut from row 1812 to the bottom.
                float bitmapHeight = (getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_55DP) + statusBarHeight) / ((float) ScreenUtils.getScreenHeight(CjyCalleRaHomeActivity.this));
                int height = loadedImage.getWidth() * bitmapHeight > loadedImage.getHeight() ? loadedImage.getHeight() : (int) (loadedImage.getWidth() * bitmapHeight);
                final Bitmap bitmap = Bitmap.createBitmap(loadedImage, 0, loadedImage.getHeight() - height,
                        loadedImage.getWidth(), height);
                specialHeadView.setImageBitmap(bitmap);
                applyRedThemeHeader();
                // Writing the cropped image to a file and saving its URL run off the UI thread; an
                // IOException is only printed, so a failed save leaves the earlier saved image in
                // place.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            ImageLoaderUtils.saveBitmapToFile(CjyCalleRaHomeActivity.this, bitmap, "gy_special_head");
                            XmlUtils.getInstance(CjyCalleRaHomeActivity.this).saveKey("gy_special", imageUri);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
        // Covers the case where the header counted as shown before any image callback arrived.
        applyRedThemeHeader();
        initFoldButton();
        // When the status bar height is known, the top bar and head image become 55dp plus the
        // status bar, the top bar is padded so its content sits below the status bar, and these
        // sizes are stored in ScreenUtils statics for other screens. With a height of 0 the layout
        // heights keep their XML values.
        if (statusBarHeight > 0) {
            ViewGroup.LayoutParams layoutParams = topBar.getLayoutParams();
            ViewGroup.LayoutParams headParams = specialHeadView.getLayoutParams();
            int totalHeight = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_55DP) + statusBarHeight;
            ScreenUtils.totalHeight = totalHeight;
            ScreenUtils.statusHeight = statusBarHeight;
            ScreenUtils.topBarHeight = totalHeight;
            ScreenUtils.bottomBarHeight = tabGroup.getLayoutParams().height;
            layoutParams.height = totalHeight;
            headParams.height = totalHeight;
            topBar.setPadding(0, statusBarHeight, 0, 0);
        }
        PageUtils.setStatusBar(this, Color.TRANSPARENT, false);
        // Runs before initTabs, while currentFragment is still null, so the sticky check is
        // skipped and the floating window is created here.
        showLevitateView();
        initTabs();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_callera_home;
    }

    @Override
    public void onMenuSelected(LinearLayout view, int position, MenuEntity menu) {
        // The first tab has a transparent status bar over the header image, and the other tabs use
        // a white one.
        rootView.setPadding(0, 0, 0, 0);
        if (position == 0) {
            PageUtils.setStatusBar(CjyCalleRaHomeActivity.this, Color.TRANSPARENT, false, false);
        } else {
            PageUtils.setStatusBar(CjyCalleRaHomeActivity.this, Color.WHITE, true);
        }
        // Tapping the tab that is already selected does not switch; a news container with more
        // than one page goes back to page 0.
        if (currentPosition == position) {
            if (currentFragment instanceof NewsContainers) {
                NewsContainers fragment = (NewsContainers) currentFragment;
                if (fragment.getPageCount() > 1) {
                    fragment.setCurrentItem(0);
                }
            }
            return;
        }
        // currentPosition is set before switchTab so that showLevitateView below sees the new tab.
        currentMenu = menu;
        currentPosition = position;
        switchTab(currentMenu, position);
        showLevitateView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_gy_home_search:
                Intent intent = new Intent(activity, FiveSearchNewsActivity.class);
                // The search screen is opened with a tab count of 2.
                intent.putExtra("tabCount", 2);
                startActivity(intent);
                break;
            case R.id.iv_entrance_classical:
                // Leaving for the classical home clears the callera flag before this activity
                // finishes.
                CmsCloudApplication.ISGONGYI = false;
                XmlUtils.getInstance(this).saveKey("is_callera", false);
                com.cmstopcloud.librarys.utils.XmlUtils.getInstance(this).saveKey("is_callera", false);
                startActi(CjyHomeActivity.class);
                finish();
                break;
            // Matches the icon chosen in initFoldButton, so the same button either opens the popup
            // or starts the scanner.
            case R.id.iv_gy_home_fold:
                if (TemplateManager.isMealCardOpen(this)) {
                    showFoldPopup();
                } else {
                    startScanner();
                }
                break;
            // These two ids come from the popup rows, so foldPopup has already been built when
            // they fire.
            case R.id.ll_scan:
                foldPopup.dismiss();
                startScanner();
                break;
            case R.id.ll_paycode:
                activity.startActivity(new Intent(activity, OriginalPaycodeActivity.class));
                foldPopup.dismiss();
                break;
            case R.id.iv_public_planet:
                // The planet button only opens the sticky panel when the home fragment is showing;
                // on other tabs it does nothing.
                if(currentFragment instanceof CalleraHomeFragment) {
                    ((CalleraHomeFragment) currentFragment).setStickyOpen(true);
                }
                break;
        }
    }

    @Override
    public void onPageEmpty() {
    }

    /**
     * Starts at 0, so the first back press always shows the exit toast and never finishes the
     * activity.
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in order: the video player, the fragment's own back stack, leaving full
        // screen on a link page, then a double press to exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (IjkVideoPlayerManager.getInstance().onBackKeyPressed()) {
                return true;
            }
            if (currentFragment != null && currentFragment.isNeedBack()) {
                currentFragment.goBack();
            } else {
                if (currentMenu != null && currentFragment != null && currentMenu.getType() != null) {
                    LinkFragment linkFragment = getCurrentContainer();
                    if (linkFragment != null && linkFragment.getFullScreenHelper() != null && linkFragment
                            .getFullScreenHelper().isFullScreen()) {
                        linkFragment.getFullScreenHelper().exitFullScreen();
                        onTabStateChanged();
                        return true;
                    }
                }
                // A second press within 1000ms finishes the activity. Presses at t and t+800ms
                // exit, while presses at t and t+1500ms show the toast again and restart the
                // timer.
                if (System.currentTimeMillis() - lastBackPressTime < 1000) {
                    finish();
                } else {
                    ToastUtils.show(this, getString(R.string.exit_app_press) + getString(com.zt.player.R.string.app_name));
                    lastBackPressTime = System.currentTimeMillis();
                }
            }
            // The back key is always consumed here, so the default back behavior never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onTabStateChanged() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the visible fragment gets the pause and resume calls; hidden tab fragments are not
        // notified.
        if (currentFragment != null) {
            currentFragment.onFragmentPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (currentFragment != null) {
            currentFragment.onFragmentResume();
        }
    }

    @Override
    public void onScrollOffset(int offset) {
    }
}
