/*
 * Maps each feed entry (a NewItem) to an integer view type, then builds and binds the matching
 * RecyclerView holder for it. getNewsItemStyle picks the type from the entry's fields in a fixed
 * order: module-header flag, app id, appstyle string, on-top settings, then thumbnail ratio.
 * getViewHolder creates the view for a type. bindItem works out the type again and casts the
 * holder to the class getViewHolder made, so these two switches must stay in step. Most nested
 * holders pass the entry to a custom view; a few lay out and wire their own child views.
 */
package com.drabetro.cloud.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseListAdapter;
import app.adapter.OfficialAccountsAdapter;
import app.core.base.helper.NewsItemHelper;
import app.core.base.text.HighlightUtils;
import app.pelvelia.FontUtils;

import com.bumptech.glide.Glide;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.changjiangahao.BitmapUtils;
import com.drabetro.cloud.cjy.home.views.CjhMenusView;
import com.drabetro.cloud.cjy.home.views.CjyNewsListView;
import com.drabetro.cloud.cjy.home.views.HomeSlideView;
import com.drabetro.cloud.cjy.home.views.HomeTopView;
import com.drabetro.cloud.cjy.home.views.ListCjhNewsView;
import com.drabetro.cloud.cjy.home.views.ListSlideNewsView;
import com.drabetro.cloud.cjy.home.views.hots.HotsView;
import com.drabetro.cloud.cjy.view.OneLineThreeView;
import com.drabetro.cloud.cjy.view.OneLineTwoView;
import com.drabetro.cloud.cjy.view.PhotoRollingView;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.callera.views.BloodNoticeView;
import com.drabetro.cloud.callera.views.DonateDynamicView;
import com.drabetro.cloud.callera.views.CalleRaHeaderView;
import com.drabetro.cloud.callera.views.ListStarGroupView;
import com.drabetro.cloud.callera.views.ModuleGroupView;
import com.drabetro.cloud.callera.views.OneLineFourView;
import com.drabetro.cloud.callera.views.OneLineSeveralView;
import com.drabetro.cloud.callera.views.PublicHotsView;
import com.drabetro.cloud.callera.views.PublicLeftRightView;
import com.drabetro.cloud.callera.views.PublicListContentHeader;
import com.drabetro.cloud.callera.views.PublicListView;
import com.drabetro.cloud.callera.views.PublicMessageView;
import com.drabetro.cloud.callera.views.PublicPlanetView;
import com.drabetro.cloud.callera.views.PublicZerodisView;
import com.drabetro.cloud.callera.views.SubContentScrollView;
import com.drabetro.cloud.callera.views.WideScreenSlideNewsView;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.listener.SlideClickListener;
import com.drabetro.cloud.officialaccount.activity.MySubscriptionActivity;
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformCommon;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.drabetro.cloud.utils.ScreenUtils;
import com.drabetro.cloud.views.AutoRollView;
import com.drabetro.cloud.views.DepartmentModuleView;
import com.drabetro.cloud.views.FiveNewsItemBottomView;
import com.drabetro.cloud.views.FiveNewsItemCenterView;
import com.drabetro.cloud.views.FiveNewsItemTopView;
import com.drabetro.cloud.views.FiveSlideNewsView;
import com.drabetro.cloud.views.FourIconsView;
import com.drabetro.cloud.views.HorizontalShortModuleView;
import com.drabetro.cloud.views.HorizontalSpecialModuleView;
import com.drabetro.cloud.views.HotRanksView;
import com.drabetro.cloud.views.IconChannelModuleView;
import com.drabetro.cloud.views.LeaderShowView;
import com.drabetro.cloud.views.ModuleHeaderView;
import com.drabetro.cloud.views.NewsDividerView;
import com.drabetro.cloud.views.NewsItemReadedMarkView;
import com.drabetro.cloud.views.OnePhotoSlideView;
import com.drabetro.cloud.views.OnePhotoView;
import com.drabetro.cloud.views.PersonalView;
import com.drabetro.cloud.views.RoundedBackgroundDrawable;
import com.drabetro.cloud.views.ScrollViewGridView;
import com.drabetro.cloud.views.Slide24NewsView;
import com.drabetro.cloud.views.ThreePageView;
import com.drabetro.cloud.views.TwentyFourHotNewsView;
import com.drabetro.cloud.views.WaterfallView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.zt.player.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only static members and nested holder classes, so it keeps no state of its own. The STYLE_
 * strings are matched against NewItem.getAppstyle(). The int constants are the view types that
 * getNewsItemStyle returns and that getViewHolder and bindItem switch on.
 */
public class FiveNewsItemUtils
{
    /**
     * Each STYLE_ string is a case label in the first appstyle switch of getNewsItemStyle, where
     * it is turned into an intermediate model code. Changing a value here changes which server
     * appstyle selects that layout.
     */
    public static final String STYLE_VERTICAL_LIST = "verticallist";

    public static final String STYLE_BIG_NEWS = "bignews";

    public static final String STYLE_REPORT = "report";

    public static final String STYLE_HORIZONTAL_SHORT_VIDEO = "videolist";

    /**
     * HorizontalSpecialModuleHolder compares getAppstyle() against this value and STYLE_BIG_NEWS
     * again to choose the module's display mode, so both strings are read in two places.
     */
    public static final String STYLE_HORIZONTAL_SPECIAL = "news";

    public static final String STYLE_ONE_PHOTO = "onephoto";

    public static final String STYLE_SLIDER = "slider";

    public static final String STYLE_HOME_SLIDER = "home_slider";

    public static final String STYLE_DEPARTMENT = "department";

    public static final String STYLE_FOUR_ICONS = "fourIcons";

    public static final String STYLE_ONE_LINE_TWO = "onelinetwo";

    /**
     * The "onelinethree" appstyle is turned into model 14, which getNewsItemStyle returns as
     * MENUS, not as ONE_LINE_THREE.
     */
    public static final String STYLE_ONE_LINE_THREE = "onelinethree";

    /**
     * The "top" appstyle does not fix a view type by itself: model 30 gives TOP or NEWS_LIST
     * depending on the item's slidertype.
     */
    public static final String STYLE_NEWS_TOP = "top";

    public static final String STYLE_PHOTOROLLING = "photorolling";

    public static final String STYLE_24_HOUR = "24hour";

    public static final String STYLE_NEWS_DIVIDER = "blank";

    public static final String STYLE_THREE_PAGE = "threepage";

    public static final String STYLE_APPLETS = "applet_list";

    public static final String STYLE_FLOW_LISTVIEW = "flow";

    public static final String STYLE_ONELINE_SEVERAL = "onelineseveral";

    public static final String STYLE_LEADER_SHOW = "leadershow";

    public static final String STYLE_HOTS = "hots";

    public static final String STYLE_ICON_CHANNEL = "tubiao";

    public static final String STYLE_SERVICE = "service";

    public static final String STYLE_STAR_GROUP = "publicstargroup";

    public static final String STYLE_ONE_LINE_FOUR = "onelinefour";

    public static final String STYLE_PUBLIC_ITEM_GROUP = "publicitemgroup";

    public static final String STYLE_PUBLIC_TRENDS = "publictrends";

    public static final String STYLE_PUBLIC_ZERODIS = "publiczerodis";

    public static final String STYLE_PUBLIC_LIST = "publiclist";

    public static final String STYLE_PUBLIC_HOTS = "publichots";

    public static final String STYLE_PUBLIC_LEFT_RIGHT = "publicleftright";

    public static final String STYLE_PUBLIC_BLOOD_TRENDS = "publicbloodtrends";

    public static final String STYLE_PUBLIC_BLOOD = "publicbloods";

    public static final String STYLE_PUBLIC_MESSAGE = "publicmessage";

    public static final String STYLE_PUBLIC_TITLE = "publictitle";

    public static final String STYLE_ONE_PHOTO_SLIDE = "onephotoslide";

    public static final String STYLE_PUBLIC_PLANET = "publicplanet";

    public static final String STYLE_HORIZONTAL_OFFICIAL_ACCOUNTS = "ctmediahorizontal";

    /**
     * View-type ids. getNewsItemStyle returns one of these or a report style from NewsItemHelper.
     * Report values reach the default branches of bindItem and getViewHolder only if they differ
     * from every number here; a clash would send a report item to the matching case.
     */
    public static final int GALLERY = 0;

    /**
     * No case in bindItem or getViewHolder names RIGHT_PIC. It is handled by their default
     * branches after the report-style check.
     */
    public static final int RIGHT_PIC = 1;

    public static final int BIG_PIC = 2;

    /**
     * No constant in this class takes the value 3; the numbering jumps from BIG_PIC (2) to
     * PLATFORM_ATTENTION (4).
     */
    public static final int PLATFORM_ATTENTION = 4;

    public static final int ROLLING_NEWS = 5;

    public static final int HORIZONTAL_SHORT_VIDEO = 6;

    public static final int HORIZONTAL_SPECIAL = 7;

    public static final int ONE_PHOTO = 8;

    public static final int MODULE_HEADER = 9;

    public static final int SERVICE = 10;

    /**
     * getViewHolder creates a FiveSlideNewsView for this type. SLIDER_WIDESCREEN creates a
     * different view but uses the same SliderHolder.
     */
    public static final int SLIDER = 11;

    public static final int DEPARTMENT = 12;

    public static final int ICON_CHANNEL = 13;

    public static final int FOUR_ICONS = 14;

    public static final int ONE_LINE_TWO = 15;

    public static final int ONE_LINE_THREE = 16;

    public static final int TOP = 17;

    public static final int HOME_SLIDER = 18;
    // 列表新闻
    public static final int NEWS_LIST = 19;

    /**
     * Shares HorizontalSpecialModuleView and HorizontalSpecialModuleHolder with
     * HORIZONTAL_SPECIAL. The two differ only in the mode the holder passes to the view.
     */
    public static final int HORIZONTAL_BIG_NEWSA = 20;
    // 热点
    public static final int HOTS = 21;
    // 24小时新闻
    public static final int LIST_24_NEWS = 22;

    public static final int SLIDER_ONLY_PHOTO = 23;

    public static final int MENUS = 24;

    public static final int ONE_LINE_FOUR = 25;

    public static final int PUBLIC_TRENDS = 26;

    public static final int PUBLIC_ZERODIS = 27;

    public static final int PUBLIC_LIST = 28;

    public static final int PUBLIC_HOTS = 29;

    public static final int SLIDER_WIDESCREEN = 30;

    public static final int PUBLIC_LEFT_RIGHT = 31;

    public static final int PUBLIC_BLOOD_TRENDS = 32;

    public static final int PUBLIC_BLOOD = 33;

    public static final int PUBLIC_PLANET = 34;

    public static final int PUBLIC_STAR_GROUP = 35;

    public static final int ONELINE_SEVERAL = 36;

    public static final int PUBLIC_ITEM_GROUP = 37;

    public static final int PUBLIC_MESSAGE = 38;

    public static final int PUBLIC_TITLE = 39;

    public static final int PHOTOROLLING = 40;

    public static final int SLIDE_24_NEWS = 41;

    /**
     * The divider view has no data: bindItem does nothing for this type and NewsDividerHolder has
     * no bind method.
     */
    public static final int NEWS_DIVIDER = 42;

    public static final int THREE_PAGE = 43;

    public static final int ONE_PHOTO_SLIDE = 44;

    public static final int LEADER_SHOW = 45;

    public static final int HOTS_RANKS = 46;

    public static final int FLOW_LISTVIEW = 47;

    public static final int HORIZONTAL_OFFICIAL_ACCOUNTS = 48;

    public static final int APPLETS = 49;

    /**
     * Binds item into a holder that getViewHolder created earlier. The type is worked out again
     * from the item and the holder is cast to the class getViewHolder builds for that type. Some
     * bindings pass parent on, for the holder's own adapters or to attach scroll listeners to the
     * outer list.
     */
    public static void bindItem (RecyclerViewWithHeaderFooter parent, RecyclerViewWithHeaderFooter.BaseViewHolder holder, NewItem item) {
        // If getNewsItemStyle now returns a different type than the one the holder was made for
        // (for example because the item's fields changed in between), the cast in the chosen case
        // throws ClassCastException.
        int style = getNewsItemStyle(item);
        switch (style) {
            case GALLERY:
                ((GalleryViewHolder) holder).bindData(parent, item);
                break;
            case BIG_PIC:
                ((BigPicViewHolder) holder).bindData(parent, item);
                break;
            case PLATFORM_ATTENTION:
                ((ListCjhNewsViewHolder) holder).bindData(item);
                break;
            case ROLLING_NEWS:
                ((RollingNewsHolder) holder).bindData(item);
                break;
            case HORIZONTAL_SHORT_VIDEO:
                ((HorizontalShortModuleHolder) holder).bindData(parent, item);
                break;
            // Both types use the same holder. The holder reads the appstyle and slidertype again
            // to choose the module's mode, so the type alone does not fix the look.
            case HORIZONTAL_SPECIAL:
            case HORIZONTAL_BIG_NEWSA:
                ((HorizontalSpecialModuleHolder) holder).bindData(parent, item);
                break;
            case ONE_PHOTO:
                ((OnePhotoHolder) holder).bindData(item);
                break;
            case MODULE_HEADER:
                ((ModuleHeaderHolder) holder).bindData(item);
                break;
            case SERVICE:
                ((ServiceHolder) holder).bindData(item);
                break;
            // The widescreen slider has its own view class but uses SliderHolder, which binds only
            // when the view is a FiveSlideNewsView.
            case SLIDER:
            case SLIDER_WIDESCREEN:
                ((SliderHolder) holder).bindData(item);
                break;
            case DEPARTMENT:
                ((DepartmentHolder) holder).bindData(item);
                break;
            case ICON_CHANNEL:
                ((IconChannelHolder) holder).bindData(item);
                break;
            case FOUR_ICONS:
                ((FourIconsHolder) holder).bindData(item);
                break;
            case ONE_LINE_TWO:
                ((OneLineTwoHolder) holder).bindData(item);
                break;
            case ONE_LINE_THREE:
                ((OneLineThreeHolder) holder).bindData(item);
                break;
            case TOP:
                ((HomeTopHolder) holder).bindData(item);
                break;
            case HOME_SLIDER:
                ((HomeSliderHolder) holder).bindData(item);
                break;
            case NEWS_LIST:
                ((NewsListHolder) holder).bindData(item);
                break;
            case HOTS:
                ((HotsHolder) holder).bindData(item);
                break;
            case LIST_24_NEWS:
                ((TwentyFourNewsHolder) holder).bindData(item);
                break;
            case SLIDER_ONLY_PHOTO:
                ((SliderOnlyPhotoHolder) holder).bindData(item);
                break;
            case MENUS:
                ((CjhMenusViewHolder) holder).bindData(item);
                break;
            case ONE_LINE_FOUR:
                ((OneLineFourHolder) holder).bindData(item);
                break;
            case PUBLIC_TRENDS:
                ((PublicTrendsHolder) holder).bindData(item);
                break;
            case PUBLIC_ZERODIS:
                ((PublicZerodisHolder) holder).bindData(item);
                break;
            case PUBLIC_LIST:
                ((PublicListHolder) holder).bindData(item);
                break;
            case PUBLIC_HOTS:
                ((PublicHotsHolder) holder).bindData(item);
                break;
            case PUBLIC_LEFT_RIGHT:
                ((PublicLeftRightHolder) holder).bindData(item);
                break;
            case PUBLIC_BLOOD_TRENDS:
                ((PublicBloodTrendsHolder) holder).bindData(item);
                break;
            case PUBLIC_BLOOD:
                ((PublicBloodHolder) holder).bindData(item);
                break;
            case PUBLIC_PLANET:
                ((PublicPlanetHolder) holder).bindData(item);
                break;
            case PUBLIC_STAR_GROUP:
                ((PublicStarGroupHolder) holder).bindData(item);
                break;
            case ONELINE_SEVERAL:
                ((PublicOrganizationHolder) holder).bindData(item);
                break;
            // Item groups and titles share ModuleGroupHolder. This binding also receives the outer
            // recycler, which ModuleGroupView is given together with the item.
            case PUBLIC_ITEM_GROUP:
            case PUBLIC_TITLE:
                ((ModuleGroupHolder) holder).bindData(item, parent);
                break;
            case PUBLIC_MESSAGE:
                ((PublicMessageHolder) holder).bindData(item);
                break;
            case PHOTOROLLING:
                ((PhotoRollingHolder) holder).bindData(item);
                break;
            case SLIDE_24_NEWS:
                ((Slide24NewsHolder) holder).bindData(item);
                break;
            // NEWS_DIVIDER needs no data, so there is nothing to bind; the break keeps it out of
            // the right-picture fallback below.
            case NEWS_DIVIDER:
                break;
            case THREE_PAGE:
                ((ThreePageHolder) holder).bindData(item);
                break;
            case ONE_PHOTO_SLIDE:
                ((OnePhotoSlideHolder) holder).bindData(item);
                break;
            case LEADER_SHOW:
                ((LeaderShowHolder) holder).bindData(item);
                break;
            case HOTS_RANKS:
                ((HotRanksHolder) holder).bindData(item);
                break;
            case FLOW_LISTVIEW:
                ((WaterfallHolder) holder).bindData(item);
                break;
            case HORIZONTAL_OFFICIAL_ACCOUNTS:
                ((HorizontalOfficialAccountsViewHolder) holder).bindData(item);
                break;
            case APPLETS:
                ((AppletViewHolder) holder).bindData(item);
                break;
            // Reached by report styles and by every type not listed above, including RIGHT_PIC and
            // any thumb_ratio other than 0 or 2.
            default:
                // Report types are bound through NewsItemHelper with item.report. Anything else is
                // treated as the right-picture layout, matching the default branch of
                // getViewHolder.
                if (NewsItemHelper.isReportStyle(style)) {
                    NewsItemHelper.bindReport(holder, item.report, null, false);
                    break;
                }
                ((RightPicViewHolder) holder).bindData(parent, item);
                break;
        }
    }

    /**
     * Works out an item's view type, checking in priority order: the module-header flag, the app
     * id, the appstyle string, the on-top settings, and finally thumb_ratio. The first rule that
     * matches wins. Example: appid 0, appstyle "slider" and a slider whose slidertype is 4 gives
     * model 5, then SLIDER_WIDESCREEN. An empty appstyle with ontop 0 and thumb_ratio 2 gives
     * BIG_PIC. The on-top branch can change the item's slidertype.
     */
    public static int getNewsItemStyle (NewItem item) {
        // Intermediate code filled in by the string switch. It stays -1 for an appstyle not listed
        // there; no case in the second switch matches -1, so control goes on to the on-top and
        // thumbnail checks.
        int model = -1;
        // Module headers win over every other field, so a header item is never classified by app
        // id or appstyle.
        if (item.isModuleHeader) {
            return MODULE_HEADER;
        }

        // App id is checked before appstyle. An item with app id 1234, 309 or 10602 gets its type
        // here whatever its appstyle says.
        switch (item.getAppid()) {
            // Chooses by the item's own slidertype: 1 or 2 gives ROLLING_NEWS, 3 gives
            // SLIDE_24_NEWS, and anything else (0, negative, 5…) gives LIST_24_NEWS. Model 17
            // below uses the same rule.
            case 1234:
                if (item.getSlidertype() == 1 || item.getSlidertype() == 2) {
                    return ROLLING_NEWS;
                }
                else if (item.getSlidertype() == 3) {
                    return SLIDE_24_NEWS;
                }
                else {
                    return LIST_24_NEWS;
                }
            case 309:
                return PLATFORM_ATTENTION;
            case 10602://小程序
                return APPLETS;
        }

        // The emptiness check also keeps a null appstyle out of the string switch, where Java
        // would throw NullPointerException.
        if (!TextUtils.isEmpty(item.getAppstyle())) {
            // Turns each known appstyle into a numeric model code. The second switch then turns
            // that code into a view type, reading other fields where the type depends on them.
            switch (item.getAppstyle()) {
                case STYLE_NEWS_TOP:
                    model = 30;
                    break;
                case STYLE_ONE_LINE_FOUR:
                    model = 13;
                    break;
                case STYLE_FOUR_ICONS:
                    model = 11;
                    break;
                case STYLE_HOME_SLIDER:
                    model = 6;
                    break;
                case STYLE_DEPARTMENT:
                    model = 9;
                    break;
                // Model 14 is returned as MENUS, so "onelinethree" items are built as CjhMenusView
                // rather than OneLineThreeView.
                case STYLE_ONE_LINE_THREE:
                    model = 14;
                    break;
                case STYLE_ICON_CHANNEL:
                    model = 10;
                    break;
                case STYLE_ONE_PHOTO_SLIDE:
                    model = 34;
                    break;
                case STYLE_ONELINE_SEVERAL:
                    model = 26;
                    break;
                case STYLE_FLOW_LISTVIEW:
                    model = 36;
                    break;
                case STYLE_PUBLIC_ITEM_GROUP:
                    model = 27;
                    break;
                case STYLE_STAR_GROUP:
                    model = 25;
                    break;
                case STYLE_PUBLIC_TRENDS:
                    model = 18;
                    break;
                case STYLE_PUBLIC_ZERODIS:
                    model = 19;
                    break;
                case STYLE_VERTICAL_LIST:
                    model = 15;
                    break;
                case STYLE_BIG_NEWS:
                    model = 3;
                    break;
                case STYLE_HORIZONTAL_SPECIAL:
                    model = 2;
                    break;
                case STYLE_HORIZONTAL_SHORT_VIDEO:
                    model = 1;
                    break;
                case STYLE_HOTS:
                    model = 16;
                    break;
                case STYLE_PUBLIC_HOTS:
                    model = 20;
                    break;
                case STYLE_ONE_LINE_TWO:
                    model = 12;
                    break;
                case STYLE_PUBLIC_LEFT_RIGHT:
                    model = 21;
                    break;
                case STYLE_PUBLIC_BLOOD_TRENDS:
                    model = 22;
                    break;
                case STYLE_PUBLIC_BLOOD:
                    model = 23;
                    break;
                case STYLE_SLIDER:
                    model = 5;
                    break;
                case STYLE_NEWS_DIVIDER:
                    model = 32;
                    break;
                case STYLE_PUBLIC_MESSAGE:
                    model = 28;
                    break;
                case STYLE_PUBLIC_TITLE:
                    model = 29;
                    break;
                // Report items get model 8. Their real type comes from
                // NewsItemHelper.getReportStyle on item.report, not from a constant in this class.
                case STYLE_REPORT:
                    model = 8;
                    break;
                case STYLE_SERVICE:
                    model = 7;
                    break;
                case STYLE_THREE_PAGE:
                    model = 33;
                    break;
                case STYLE_LEADER_SHOW:
                    model = 35;
                    break;
                case STYLE_PUBLIC_PLANET:
                    model = 24;
                    break;
                case STYLE_HORIZONTAL_OFFICIAL_ACCOUNTS:
                    model = 0;
                    break;
                case STYLE_ONE_PHOTO:
                    model = 4;
                    break;
                case STYLE_24_HOUR:
                    model = 17;
                    break;
                case STYLE_PHOTOROLLING:
                    model = 31;
                    break;
                case STYLE_PUBLIC_LIST: model = 37; break;
            }
            // Second stage: turns the model code into a view type. Models 5, 8, 16, 17 and 30 also
            // look at slider or report data. Model 30 can end without returning, and so can an
            // unmatched -1.
            switch (model) {
                case 0:
                    return HORIZONTAL_OFFICIAL_ACCOUNTS;
                case 1:
                    return HORIZONTAL_SHORT_VIDEO;
                case 2:
                    return HORIZONTAL_SPECIAL;
                case 3:
                    return HORIZONTAL_BIG_NEWSA;
                case 4:
                    return ONE_PHOTO;

                // Reads the nested slider's own slidertype, not the item's: 2 gives
                // SLIDER_ONLY_PHOTO, 4 gives SLIDER_WIDESCREEN, 3 gives HOME_SLIDER. A null slider
                // or any other subtype gives the plain SLIDER.
                case 5:
                    if (item.getSlider() != null && item.getSlider().getSlidertype() == 2) {
                        return SLIDER_ONLY_PHOTO;
                    }
                    if (item.getSlider() != null && item.getSlider().getSlidertype() == 4) {
                        return SLIDER_WIDESCREEN;
                    }
                    if (item.getSlider() != null && item.getSlider().getSlidertype() == 3) {
                        return HOME_SLIDER;
                    }
                    return SLIDER;
                case 6:
                    return HOME_SLIDER;
                case 7:
                    return SERVICE;
                // Delegates to NewsItemHelper, so the value returned here is outside this class's
                // constant table and is handled by the report branches of bindItem and
                // getViewHolder.
                case 8:
                    return NewsItemHelper.getReportStyle(item.report);
                case 9:
                    return DEPARTMENT;
                case 10:
                    return ICON_CHANNEL;
                case 11:
                    return FOUR_ICONS;
                case 12:
                    return ONE_LINE_TWO;
                case 13:
                    return ONE_LINE_FOUR;
                case 14:
                    return MENUS;
                case 15:
                    return NEWS_LIST;
                // An item slidertype of 1 switches the hots layout to the ranked view HOTS_RANKS;
                // any other value keeps HOTS.
                case 16:
                    if (item.getSlidertype() == 1) {
                        return HOTS_RANKS;
                    }
                    return HOTS;
                // Same slidertype rule as the app id 1234 branch, so the "24hour" appstyle and
                // that app id give the same three types.
                case 17:
                    if (item.getSlidertype() == 1 || item.getSlidertype() == 2) {
                        return ROLLING_NEWS;
                    }
                    else if (item.getSlidertype() == 3) {
                        return SLIDE_24_NEWS;
                    }
                    else {
                        return LIST_24_NEWS;
                    }
                case 18:
                    return PUBLIC_TRENDS;
                case 19:
                    return PUBLIC_ZERODIS;
                case 20:
                    return PUBLIC_HOTS;
                case 21:
                    return PUBLIC_LEFT_RIGHT;
                case 22:
                    return PUBLIC_BLOOD_TRENDS;
                case 23:
                    return PUBLIC_BLOOD;
                case 24:
                    return PUBLIC_PLANET;
                case 25:
                    return PUBLIC_STAR_GROUP;
                case 26:
                    return ONELINE_SEVERAL;
                case 27:
                    return PUBLIC_ITEM_GROUP;
                case 28:
                    return PUBLIC_MESSAGE;
                case 29:
                    return PUBLIC_TITLE;
                // For "top", slidertype 1 gives TOP and 2 or 3 gives NEWS_LIST. Any other
                // slidertype breaks out, so the item is then classified by the on-top and
                // thumbnail rules below.
                case 30:
                    if (item.getSlidertype() == 1) {
                        return TOP;
                    }
                    else if (item.getSlidertype() == 2 || item.getSlidertype() == 3) {
                        return NEWS_LIST;
                    }
                    break;
                case 31:
                    return PHOTOROLLING;
                case 32:
                    return NEWS_DIVIDER;
                case 33:
                    return THREE_PAGE;
                case 34:
                    return ONE_PHOTO_SLIDE;
                case 35:
                    return LEADER_SHOW;
                case 36:
                    return FLOW_LISTVIEW;
                case 37: return PUBLIC_LIST;
            }
        }

        // Fallback for items whose type was not fixed above. An on-top item with topstyle 1, 2 or
        // 3 gets TOP or NEWS_LIST. Other topstyle values go on to the thumbnail ratio.
        if (item.getOntop() == 1) {
            if (item.getTopstyle() == 1) {
                return TOP;
            }
            else if (item.getTopstyle() == 2) {
                // Writes into the item, not just the result. The news-list layout then sees
                // slidertype -2 or 3 for the two top styles. A later call still returns NEWS_LIST,
                // because these values either match model 30's list case or fall through to this
                // branch again.
                item.setSlidertype(-2);
                return NEWS_LIST;
            }
            else if (item.getTopstyle() == 3) {
                item.setSlidertype(3);
                return NEWS_LIST;
            }
        }
        // Last resort for ordinary articles: ratio 0 gives the three-image gallery, 2 gives the
        // big picture, and every other value (1, negative, larger) gives RIGHT_PIC.
        switch (item.getThumb_ratio()) {
            case 0:
                return GALLERY;

            case 2:
                return BIG_PIC;

            default:
                return RIGHT_PIC;

        }
    }

    /**
     * Creates the view and holder for a view type. Each case must build the holder class that
     * bindItem casts to for that type. Most views are built in code and given full-width,
     * wrap-content RecyclerView.LayoutParams. Some are inflated from XML with attachToRoot false,
     * so the parent only supplies layout params. Report types are created by NewsItemHelper.
     */
    public static RecyclerViewWithHeaderFooter.BaseViewHolder getViewHolder (ViewGroup parent, int viewType) {
        View v = null;
        // The three dimensions are read on every call, though only a few cases use them: margin_x
        // (7dp) and margin_y (2dp) for the inset cards, top_margin (12dp) for the ranked hots.
        int margin_x = parent.getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_7DP);
        int margin_y = parent.getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_2DP);// 2dp;
        int top_margin = parent.getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_12DP);
        switch (viewType) {
            case GALLERY:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(com.cj.yun.sheke.R.layout.five_news_item_sytle_gallery_pic, parent, false);
                return new GalleryViewHolder(v);

            // This holder and the rolling and applet holders take the parent's Context explicitly,
            // because they start activities or read resources from it later.
            case HORIZONTAL_OFFICIAL_ACCOUNTS:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(com.cj.yun.sheke.R.layout.horizontal_official_accounts_layout, parent, false);
                return new HorizontalOfficialAccountsViewHolder(parent.getContext(), v);

            case BIG_PIC:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(com.cj.yun.sheke.R.layout.five_news_item_sytle_big_pic, parent, false);
                return new BigPicViewHolder(v);

            // Views built in code have no layout params yet. The RecyclerView.LayoutParams set
            // here make them full width and as tall as their content.
            case PLATFORM_ATTENTION:
                v = new ListCjhNewsView(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ListCjhNewsViewHolder(v);

            case PHOTOROLLING:
                v = new PhotoRollingView(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new PhotoRollingHolder(v);

            case ROLLING_NEWS:
                v = LayoutInflater.from(parent.getContext()).inflate(com.cj.yun.sheke.R.layout.five_news_item_rolling_news, parent, false);
                return new RollingNewsHolder(parent.getContext(), v);

            case APPLETS:
                v = LayoutInflater.from(parent.getContext()).inflate(com.cj.yun.sheke.R.layout.applet_list_right_pic_layout, parent, false);
                return new AppletViewHolder(parent.getContext(), v);
            //横屏 短视频 样式
            case HORIZONTAL_SHORT_VIDEO:
                v = new HorizontalShortModuleView(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new HorizontalShortModuleHolder(v);
            // 专题
            case HORIZONTAL_SPECIAL:
            case HORIZONTAL_BIG_NEWSA:
                v = new HorizontalSpecialModuleView(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new HorizontalSpecialModuleHolder(v);

            // 单图
            case ONE_PHOTO:
                v = new OnePhotoView(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new OnePhotoHolder(v);

            // The global CmsCloudApplication.isGYHome flag picks one of two header views.
            // ModuleHeaderHolder checks which one it has before binding.
            case MODULE_HEADER:
                if (CmsCloudApplication.isGYHome) {
                    v = new CalleRaHeaderView(parent.getContext());
                }
                else {
                    v = new ModuleHeaderView(parent.getContext());
                }
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ModuleHeaderHolder(v);

            // 个人中心
            case SERVICE:
                v = new PersonalView(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ServiceHolder(v);
            //banner样式
            case SLIDER:
                v = new FiveSlideNewsView(
                        parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new SliderHolder(v);
            case SLIDER_ONLY_PHOTO:
                v = new ListSlideNewsView(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new SliderOnlyPhotoHolder(v);
            // Uses SliderHolder. That holder's bind does anything only if WideScreenSlideNewsView
            // is a FiveSlideNewsView.
            case SLIDER_WIDESCREEN:
                v = new WideScreenSlideNewsView(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new SliderHolder(v);
            case HOME_SLIDER:
                v = new HomeSlideView(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new HomeSliderHolder(v);
            // 部门
            case DEPARTMENT:
                v = new DepartmentModuleView(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new DepartmentHolder(v);
            // 图标模块
            case ICON_CHANNEL:
                v = new IconChannelModuleView(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new IconChannelHolder(v);
            // 四图标
            case FOUR_ICONS:
                v = new FourIconsView(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new FourIconsHolder(v);
            // For the ranked hots, the 12dp value is used as the left and right margin and the 7dp
            // value as the top and bottom margin.
            case HOTS_RANKS:
                v = new HotRanksView(parent.getContext());
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(top_margin, margin_x, top_margin, margin_x);
                v.setLayoutParams(layoutParams);
                return new HotRanksHolder(v);
            // Public hots, blood, donate-dynamic, trends, several-per-line and group cards share
            // the same inset: 7dp on the sides and 2dp above and below.
            case PUBLIC_HOTS:
                v = new PublicHotsView(parent.getContext());
                RecyclerView.LayoutParams layoutParams_ = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams_.setMargins(margin_x, margin_y, margin_x, margin_y);
                v.setLayoutParams(layoutParams_);
                return new PublicHotsHolder(v);
            case ONE_PHOTO_SLIDE:

                v = new OnePhotoSlideView(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new OnePhotoSlideHolder(v);
            // 两图
            case ONE_LINE_TWO:
                v = new OneLineTwoView(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new OneLineTwoHolder(v);
            // 三图
            case ONE_LINE_THREE:
                v = new OneLineThreeView(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new OneLineThreeHolder(v);


            case PUBLIC_LIST:
                v = new PublicListView(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new PublicListHolder(v);
            // Left-right and star-group views get no layout params here, so their size comes from
            // the RecyclerView's default params when they are added.
            case PUBLIC_LEFT_RIGHT:
                v = new PublicLeftRightView(parent.getContext());
                return new PublicLeftRightHolder(v);
            case PUBLIC_BLOOD:
                v = new BloodNoticeView(parent.getContext());
                RecyclerView.LayoutParams layoutParams3 = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams3.setMargins(margin_x, margin_y, margin_x, margin_y);
                v.setLayoutParams(layoutParams3);
                return new PublicBloodHolder(v);
            case PUBLIC_BLOOD_TRENDS:
                v = new DonateDynamicView(parent.getContext());
                RecyclerView.LayoutParams layoutParams_5 = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams_5.setMargins(margin_x, margin_y, margin_x, margin_y);
                v.setLayoutParams(layoutParams_5);
                return new PublicBloodTrendsHolder(v);
            case PUBLIC_TRENDS:
                v = LayoutInflater.from(parent.getContext()).inflate(com.cj.yun.sheke.R.layout.layout_public_trends, parent, false);
                RecyclerView.LayoutParams layoutParams_1 = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams_1.setMargins(margin_x, margin_y, margin_x, margin_y);
                v.setLayoutParams(layoutParams_1);
                return new PublicTrendsHolder(v);
            case PUBLIC_ZERODIS:
                v = new PublicZerodisView(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new PublicZerodisHolder(v);
            // The planet view is made square: its height is the screen width in pixels. On a 1080
            // px wide screen it is 1080 px tall.
            case PUBLIC_PLANET:
                v = new PublicPlanetView(parent.getContext());
                RecyclerView.LayoutParams layoutParams_3 = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams_3.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams_3.height = ScreenUtils.getScreenWidth(parent.getContext());
                v.setLayoutParams(layoutParams_3);
                return new PublicPlanetHolder(v);
            // 列表新闻
            case NEWS_LIST:
                v = new CjyNewsListView(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new NewsListHolder(v);
            case TOP:
                v = new HomeTopView(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new HomeTopHolder(v);
            case HOTS:
                v = new HotsView(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new HotsHolder(v);
            case LIST_24_NEWS:
                v = new TwentyFourHotNewsView(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new TwentyFourNewsHolder(v);
            case MENUS:
                v = new CjhMenusView(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new CjhMenusViewHolder(v);
            case ONE_LINE_FOUR:
                v = new OneLineFourView(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new OneLineFourHolder(v);
            case PUBLIC_MESSAGE:
                v = new PublicMessageView(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new PublicMessageHolder(v);
            case PUBLIC_STAR_GROUP:
                v = new ListStarGroupView(parent.getContext());
                return new PublicStarGroupHolder(v);
            case ONELINE_SEVERAL:
                v = new OneLineSeveralView(parent.getContext());
                RecyclerView.LayoutParams layoutParams1 = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.setMargins(margin_x, margin_y, margin_x, margin_y);
                v.setLayoutParams(layoutParams1);
                return new PublicOrganizationHolder(v);
            // Item-group and title types both use ModuleGroupView with the shared card inset.
            // bindItem passes the outer recycler to that view.
            case PUBLIC_ITEM_GROUP:
            case PUBLIC_TITLE:
                v = new ModuleGroupView(parent.getContext());
                RecyclerView.LayoutParams layoutParams2 = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams2.setMargins(margin_x, margin_y, margin_x, margin_y);
                v.setLayoutParams(layoutParams2);
                return new ModuleGroupHolder(v);
            case SLIDE_24_NEWS:
                v = new Slide24NewsView(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new Slide24NewsHolder(v);
            case NEWS_DIVIDER:
                v = new NewsDividerView(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new NewsDividerHolder(v);
            case THREE_PAGE:
                v = new ThreePageView(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ThreePageHolder(v);
            case LEADER_SHOW:
                v = new LeaderShowView(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new LeaderShowHolder(v);
            case FLOW_LISTVIEW:
                v = new WaterfallView(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new WaterfallHolder(v);
            // Report types are created by NewsItemHelper. Everything else, including RIGHT_PIC,
            // gets the inflated right-picture layout, matching the fallback in bindItem.
            default:
                if (NewsItemHelper.isReportStyle(viewType)) {
                    return NewsItemHelper.createReportViewHolder(parent, viewType);
                }
                v = LayoutInflater.from(parent.getContext())
                        .inflate(com.cj.yun.sheke.R.layout.five_news_item_sytle_right_pic, parent, false);
                return new RightPicViewHolder(v);
        }
    }

    /**
     * Three-image article row: a top title part, three picture cells, a read mark, a bottom info
     * bar, and a timeline label used for 24-hour items.
     */
    public static class GalleryViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        private FiveNewsItemTopView topView;

        private FiveNewsItemCenterView gallery1;

        private FiveNewsItemCenterView gallery2;

        private FiveNewsItemCenterView gallery3;

        private NewsItemReadedMarkView markView;

        protected FiveNewsItemBottomView bottomView;

        private TextView tvTimeLine;

        /**
         * The child views are looked up once here. The casts assume the gallery layout has these
         * ids with these view classes.
         */
        public GalleryViewHolder (View itemView) {

            super(itemView);

            topView = (FiveNewsItemTopView) itemView.findViewById(com.cj.yun.sheke.R.id.news_item_top);
            gallery1 = (FiveNewsItemCenterView) itemView.findViewById(com.cj.yun.sheke.R.id.news_item_gallery1);
            gallery2 = (FiveNewsItemCenterView) itemView.findViewById(com.cj.yun.sheke.R.id.news_item_gallery2);
            gallery3 = (FiveNewsItemCenterView) itemView.findViewById(com.cj.yun.sheke.R.id.news_item_gallery3);
            bottomView = (FiveNewsItemBottomView) itemView.findViewById(com.cj.yun.sheke.R.id.news_item_bottom);
            markView = (NewsItemReadedMarkView) itemView.findViewById(com.cj.yun.sheke.R.id.news_item_mark);
            tvTimeLine = (TextView) itemView.findViewById(com.cj.yun.sheke.R.id.tv_timeline);

        }

        /**
         * Because holders are recycled, each bind sets margins, padding and visibility again in
         * both branches, so nothing is left over from the item shown before. The three gallery
         * cells all get the whole item; the view itself decides which image each cell shows.
         */
        public void bindData (RecyclerViewWithHeaderFooter parent, NewItem item) {
            // slidertype 1 gives a card inset by 15dp on both sides, with a 10dp bottom gap only
            // when the item asks for bottom padding. Any other slidertype clears the margins.
            if (item.getSlidertype() == 1) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                int height = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP);
                int paddingX = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP);
                if (item.isPaddingBottom()) {
                    layoutParams.setMargins(paddingX, 0, paddingX, height);
                }
                else {
                    layoutParams.setMargins(paddingX, 0, paddingX, 0);
                }
            }
            else {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
            }
            // 24-hour items show their publish time in the timeline label, use a 10dp top padding,
            // and hide the bottom bar. Other items get a 19dp top padding only when isPaddingTop
            // is set.
            if (item.isIs24Hour()) {
                tvTimeLine.setVisibility(View.VISIBLE);
                tvTimeLine.setText(item.getPublishedNew());
                int padding = itemView.getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP);
                itemView.setPadding(0, padding, 0, 0);
                bottomView.setVisibility(View.GONE);
            }
            else {
                tvTimeLine.setVisibility(View.GONE);
                int padding = itemView.getResources().getDimensionPixelSize(R.dimen.DIMEN_19DP);
                itemView.setPadding(0, item.isPaddingTop ? padding : 0, 0, 0);
                bottomView.setVisibility(View.VISIBLE);
                // The bottom bar is bound only when it is visible. The holder itself is passed so
                // the bar can refer back to this row.
                bottomView.bindData(parent, item, this);
            }
            topView.bindData(item);
            gallery1.bindData(parent, item, this);
            gallery2.bindData(parent, item, this);
            gallery3.bindData(parent, item, this);
            markView.bindData(item);
        }

    }

    /**
     * Single large picture row. Its margin, padding and visibility rules are the same as the
     * gallery row's, with one picture cell instead of three.
     */
    public static class BigPicViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        private FiveNewsItemTopView topView;

        private FiveNewsItemCenterView bigPicView;

        private final NewsItemReadedMarkView markView;

        protected FiveNewsItemBottomView bottomView;

        private TextView tvTimeLine;

        public BigPicViewHolder (View itemView) {
            super(itemView);
            topView = (FiveNewsItemTopView) itemView.findViewById(com.cj.yun.sheke.R.id.news_item_top);
            bigPicView = (FiveNewsItemCenterView) itemView.findViewById(com.cj.yun.sheke.R.id.news_item_big_pic);
            bottomView = (FiveNewsItemBottomView) itemView.findViewById(com.cj.yun.sheke.R.id.news_item_bottom);
            markView = (NewsItemReadedMarkView) itemView.findViewById(com.cj.yun.sheke.R.id.news_item_mark);
            tvTimeLine = (TextView) itemView.findViewById(com.cj.yun.sheke.R.id.tv_timeline);
        }

        /**
         * The layout params are fetched once and changed in place in both branches. Setting them
         * to zero for the non-card case stops a recycled card's 15dp inset from carrying over.
         */
        public void bindData (RecyclerViewWithHeaderFooter parent, NewItem item) {

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();

            if (item.getSlidertype() == 1) {
                int height = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP);
                int paddingX = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP);
                if (item.isPaddingBottom()) {
                    layoutParams.setMargins(paddingX, 0, paddingX, height);
                }
                else {
                    layoutParams.setMargins(paddingX, 0, paddingX, 0);
                }
            }
            else {
                layoutParams.setMargins(0, 0, 0, 0);
            }

            // Same 24-hour switch as the gallery row: show the timeline and hide the bottom bar,
            // or hide the timeline, show the bar and bind it.
            if (item.isIs24Hour()) {
                tvTimeLine.setVisibility(View.VISIBLE);
                tvTimeLine.setText(item.getPublishedNew());
                int padding = itemView.getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP);
                itemView.setPadding(0, padding, 0, 0);
                bottomView.setVisibility(View.GONE);
            }
            else {
                tvTimeLine.setVisibility(View.GONE);
                int padding = itemView.getResources().getDimensionPixelSize(R.dimen.DIMEN_19DP);
                itemView.setPadding(0, item.isPaddingTop ? padding : 0, 0, 0);
                bottomView.setVisibility(View.VISIBLE);
                bottomView.bindData(parent, item, this);
            }

            topView.bindData(item);
            bigPicView.bindData(parent, item, this);
            markView.bindData(item);
        }
    }

    /**
     * Default article row: text with a picture on the right. It can also show a content header and
     * a search-highlight snippet. It also moves its bottom bar depending on whether the item has a
     * thumbnail.
     */
    public static class RightPicViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        private TextView searchContent;

        private FiveNewsItemTopView topView;

        private FiveNewsItemCenterView rightPicView;

        private PublicListContentHeader listcontentHeader;

        private TextView tvTimeLine;
        protected FiveNewsItemBottomView bottomView;
        private final NewsItemReadedMarkView markView;

        public RightPicViewHolder (View itemView) {
            super(itemView);
            listcontentHeader = (PublicListContentHeader) itemView.findViewById(com.cj.yun.sheke.R.id.publiclist_content_header);
            topView = (FiveNewsItemTopView) itemView.findViewById(com.cj.yun.sheke.R.id.news_item_top);
            rightPicView = (FiveNewsItemCenterView) itemView.findViewById(com.cj.yun.sheke.R.id.news_item_right_pic);
            bottomView = (FiveNewsItemBottomView) itemView.findViewById(com.cj.yun.sheke.R.id.news_item_bottom);
            markView = (NewsItemReadedMarkView) itemView.findViewById(com.cj.yun.sheke.R.id.news_item_mark);
            searchContent = (TextView) itemView.findViewById(com.cj.yun.sheke.R.id.search_content);
            tvTimeLine = (TextView) itemView.findViewById(com.cj.yun.sheke.R.id.tv_timeline);
        }

        public void bindData (RecyclerViewWithHeaderFooter parent, NewItem item) {
            // The optional content header is shown only when the item carries one, and hidden
            // otherwise so a recycled row does not keep the previous header.
            if (item.getHeader() != null) {
                listcontentHeader.setVisibility(View.VISIBLE);
                listcontentHeader.setData(item.getHeader());
            }
            else {
                listcontentHeader.setVisibility(View.GONE);
            }

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (item.getSlidertype() == 1) {
                int height = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP);
                int paddingX = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP);
                if (item.isPaddingBottom()) {
                    layoutParams.setMargins(paddingX, 0, paddingX, height);
                }
                else {
                    layoutParams.setMargins(paddingX, 0, paddingX, 0);
                }
            }
            else {
                layoutParams.setMargins(0, 0, 0, 0);
            }

            topView.bindData(item);
            rightPicView.bindData(parent, item, this);

            markView.bindData(item);
            // Unlike the gallery and big-picture rows, this runs after the top, picture and mark
            // views have been bound. The padding and bottom-bar rules are the same.
            if (item.isIs24Hour()) {
                tvTimeLine.setVisibility(View.VISIBLE);
                tvTimeLine.setText(item.getPublishedNew());
                int padding = itemView.getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP);
                itemView.setPadding(0, padding, 0, 0);
                bottomView.setVisibility(View.GONE);
            }
            else {
                tvTimeLine.setVisibility(View.GONE);
                int padding = itemView.getResources().getDimensionPixelSize(R.dimen.DIMEN_19DP);
                itemView.setPadding(0, item.isPaddingTop ? padding : 0, 0, 0);
                bottomView.setVisibility(View.VISIBLE);
                bottomView.bindData(parent, item, this);
            }

            // A new params object on every bind, so the RelativeLayout rules from an earlier bind
            // (BELOW versus RIGHT_OF) never pile up on one object.
            final RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Without a thumbnail the bar goes under the top view with a 7.5dp gap. With one it
            // sits to the right of the picture, aligned to its bottom. Both changes are posted to
            // the top view's message queue, so they run after the current bind instead of during
            // it.
            if (TextUtils.isEmpty(item.getThumb())) {
                topView.post(new Runnable()
                {
                    @Override
                    public void run () {
                        layoutParams1.topMargin = bottomView.getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_7D5P);
                        layoutParams1.addRule(RelativeLayout.BELOW, com.cj.yun.sheke.R.id.news_item_top);
                        bottomView.setLayoutParams(layoutParams1);
                    }
                });
            }
            else {
                topView.post(new Runnable()
                {
                    @Override
                    public void run () {
                        layoutParams1.addRule(RelativeLayout.RIGHT_OF, com.cj.yun.sheke.R.id.news_item_right_pic);
                        layoutParams1.addRule(RelativeLayout.ALIGN_BOTTOM, com.cj.yun.sheke.R.id.news_item_right_pic);
                        bottomView.setLayoutParams(layoutParams1);
                    }
                });
            }
            // The highlight snippet shows only when the highlight text is non-empty and at least
            // one key is given. HighlightUtils marks those keys in the text.
            if (!TextUtils.isEmpty(item.getHighlight()) && item.getHighlightKeys() != null && item.getHighlightKeys().size() != 0) {
                searchContent.setVisibility(View.VISIBLE);
                HighlightUtils.setHighlightText(searchContent, item.getHighlight(), item.getHighlightKeys());
            }
            else {
                searchContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Row with an auto-rolling headline ticker. It has two modes chosen by the item's slidertype:
     * 1 is a plain rolling list with a "more" link, anything else is a 24-hour list headed by an
     * icon.
     */
    public static class RollingNewsHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        private Context context;

        private AutoRollView auto_rolling;

        private ImageView twenty_four_hour;

        private TextView moreView;

        public RollingNewsHolder (Context context, View itemView) {
            super(itemView);
            this.context = context;
            auto_rolling = (AutoRollView) itemView.findViewById(com.cj.yun.sheke.R.id.auto_rolling);
            RelativeLayout rowLayout = (RelativeLayout) itemView.findViewById(com.cj.yun.sheke.R.id.ll_row);
            int radius = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_5DP);
            int color = context.getResources().getColor(com.cj.yun.sheke.R.color.color_7fc9c9c9);
            int bottomRadius = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_2DP);
            View roundedView = itemView.findViewById(com.cj.yun.sheke.R.id.ll);
            // Gives the container a rounded background built from a 5dp radius, a 2dp radius for
            // the bottom corners, and a color resource.
            roundedView.setBackground(new RoundedBackgroundDrawable(radius, color, 0, 0,
                    -1, new float[]{0, 0, 0, 0, bottomRadius, bottomRadius, bottomRadius, bottomRadius}, new boolean[]{true, false, true, true}));
            twenty_four_hour = (ImageView) itemView.findViewById(com.cj.yun.sheke.R.id.twenty_four_hour);
            moreView = (TextView) itemView.findViewById(com.cj.yun.sheke.R.id.moreView);
            // The row layout is turned off for clicks, so taps are handled only by the rolling
            // view, the more link and the icon set up in bindData.
            rowLayout.setEnabled(false);
            rowLayout.setClickable(false);
        }

        /**
         * Listeners are set again on every bind so that they capture the current item; a recycled
         * row must not open the item it showed before.
         */
        public void bindData (NewItem item) {
            if (item.getSlidertype() == 1) {
                auto_rolling.setRollingList(item.getLists(), item.getQtime());
                moreView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick (View v) {
                        ModuleHeaderView.startItemAction(context, item);
                    }
                });
            }
            else {
                // Marks the item itself as a 24-hour item before handing the list to the view,
                // which also gets the shownum limit and qtime.
                item.setIs24Hour(true);
                auto_rolling.set24HourList(item.getLists(), item.getShownum(), item.getQtime());
                twenty_four_hour.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick (View v) {
                        ModuleHeaderView.startItemAction(context, item);
                    }
                });
            }
            // a negative position means the header area was clicked
            auto_rolling.setOnItemClickListener(position -> {
                if (position < 0) {
                    ModuleHeaderView.startItemAction(context, item);
                    return;
                }
                ActivityUtils.startNewsDetailActivity(context, position, item.getLists());
            });
            moreView.setVisibility(View.VISIBLE);
            String direct_style = item.getDirect_style();
            // Java reads this as (direct_style is non-empty and equals "off") or slidertype is 2.
            // So slidertype 2 hides the more link whatever direct_style says. It is made visible
            // again first for recycled rows.
            if (!TextUtils.isEmpty(direct_style) && direct_style.equals("off") || item.getSlidertype() == 2) {
                moreView.setVisibility(View.GONE);
            }
            // This is the same ImageView as twenty_four_hour. A local drawable, chosen by
            // BitmapUtils.isBlackMode(), is set first; the item's icon is then loaded over it,
            // with the default drawable in the loader options.
            ImageView mImage = (ImageView) itemView.findViewById(com.cj.yun.sheke.R.id.twenty_four_hour);
            mImage.setImageDrawable(BitmapUtils.isBlackMode()
                           ? itemView.getResources().getDrawable(com.cj.yun.sheke.R.drawable.twenty_four_hour_black)
                           : itemView.getResources().getDrawable(com.cj.yun.sheke.R.drawable.twenty_four_hour));
            ImageLoaderUtils.displayImage(item.getIcon(), twenty_four_hour, item.getIconcolor(), ImageOptionsUtils.getOptions(com.cj.yun.sheke.R.drawable.twenty_four_hour));
        }

    }

    /**
     * Mini-program entry row: name, thumbnail and a click that opens LinkActivity in applet mode.
     * The thumbnail size is fixed once, from the screen width, in the constructor.
     */
    public static class AppletViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        private Context mContext;
        private ImageView iv_thumb;
        private TextView txt_applet_name;
        private TextView txt_tag;
        private RelativeLayout rl_applet_layout;
        private ImageView iv_tag;

        public AppletViewHolder (Context context, View itemView) {
            super(itemView);
            mContext = context;
            rl_applet_layout = (RelativeLayout) itemView.findViewById(com.cj.yun.sheke.R.id.rl_applet_layout);
            txt_applet_name = (TextView) itemView.findViewById(com.cj.yun.sheke.R.id.txt_applet_name);
            txt_tag = (TextView) itemView.findViewById(com.cj.yun.sheke.R.id.txt_tag);
            iv_tag = (ImageView) itemView.findViewById(com.cj.yun.sheke.R.id.iv_tag);
            iv_thumb = (ImageView) itemView.findViewById(com.cj.yun.sheke.R.id.iv_thumb);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_thumb.getLayoutParams();
            int screenWidth = DeviceUtils.getScreenWidth(context);
            // Splits the width left after two 15dp and two 5dp gaps into three, and makes the
            // height three quarters of that. For example a 1080 px screen with DIMEN_15DP = 45 px
            // and DIMEN_5DP = 15 px gives (1080 − 90 − 30) / 3 = 320 px wide and 240 px tall.
            int imgWidth = (screenWidth - dpx(15, context) * 2 - dpx(5, context) * 2) / 3;
            layoutParams.width = imgWidth;
            layoutParams.height = 3 * imgWidth / 4;
            iv_thumb.setLayoutParams(layoutParams);
        }

        /**
         * Finds a dimen resource by building its name from the number, e.g. 15 gives "DIMEN_15DP".
         * If no such resource exists the lookup gives id 0, getDimensionPixelSize throws, and the
         * method returns 0 px instead of failing.
         */
        protected int dpx (int dpValue, Context context) {
            Resources resources = context.getResources();
            int identifier = resources.getIdentifier("DIMEN_" + dpValue + "DP",
                    "dimen",
                    context.getPackageName());
            try {
                return resources.getDimensionPixelSize(identifier);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }

        }

        /**
         * Glide loads the thumbnail into the view, using the Context captured at construction.
         */
        public void bindData (NewItem item) {
            txt_applet_name.setText(item.getTitle());
            Glide.with(mContext).load(item.getThumb()).into(iv_thumb);
            rl_applet_layout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick (View v) {
                    // LinkActivity is told this is an applet and gets the item's content id as the
                    // applet id.
                    Intent mIntent = new Intent(mContext, LinkActivity.class);
                    mIntent.putExtra("applet", true);
                    mIntent.putExtra("appletId", item.getContentid());
                    mContext.startActivity(mIntent);
                }
            });
        }
    }

    /**
     * Passes the item to ListCjhNewsView. The instanceof check makes the bind do nothing if the
     * view is of another class.
     */
    public static class ListCjhNewsViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {

        public ListCjhNewsViewHolder (View itemView) {
            super(itemView);
        }

        public void bindData (NewItem item) {
            if (itemView instanceof ListCjhNewsView) {
                ((ListCjhNewsView) itemView).bind(item);
            }
        }
    }

    public static class PhotoRollingHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        public PhotoRollingHolder (View itemView) {
            super(itemView);
        }

        public void bindData (NewItem item) {
            if (itemView instanceof PhotoRollingView) {
                ((PhotoRollingView) itemView).bindData(item);
            }
        }
    }

    public static class Slide24NewsHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        public Slide24NewsHolder (View itemView) {
            super(itemView);
        }

        /**
         * Unlike most holders here, this one casts without an instanceof check, so it works only
         * with the Slide24NewsView that getViewHolder creates.
         */
        public void bindData (NewItem item) {
            ((Slide24NewsView) itemView).setData(item);
        }
    }

    /**
     * Holds the divider view only. Nothing about the item is shown, so there is no bind method.
     */
    public static class NewsDividerHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {

        public NewsDividerHolder (View itemView) {
            super(itemView);
        }
    }

    public static class ThreePageHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        public ThreePageHolder (View itemView) {
            super(itemView);
        }

        public void bindData (NewItem item) {
            ((ThreePageView) itemView).bindData(item);
        }
    }

    public static class OnePhotoSlideHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        public OnePhotoSlideHolder (View itemView) {
            super(itemView);
        }

        public void bindData (NewItem item) {
            ((OnePhotoSlideView) itemView).bindItem(item);
        }
    }

    public static class LeaderShowHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        public LeaderShowHolder (View itemView) {
            super(itemView);
        }

        public void bindData (NewItem item) {
            ((LeaderShowView) itemView).bind(item);
        }
    }

    public static class HotRanksHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        public HotRanksHolder (View itemView) {
            super(itemView);
        }

        public void bindData (NewItem item) {
            ((HotRanksView) itemView).bindData(item);
        }
    }

    public static class WaterfallHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        public WaterfallHolder (View itemView) {
            super(itemView);
        }


        public void bindData (NewItem item) {
            WaterfallView view = (WaterfallView) itemView;
            view.bindData(item);
        }
    }

    /**
     * Horizontal strip of official accounts, with follow and unfollow buttons. It also has an
     * "apply" entry into the platform web page and a "my follows" entry, and both need a logged-in
     * user. The adapter is created once per holder and refilled on each bind.
     */
    public static class HorizontalOfficialAccountsViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        private Context mContext;
        private RecyclerView rv_official_accounts;
        private OfficialAccountsAdapter mAdapter;
        private RelativeLayout rl_apply_to_official_accounts;
        private RelativeLayout rl_my_follow;
        private RelativeLayout rl_no_recommended_official_account;

        public HorizontalOfficialAccountsViewHolder (Context context, View itemView) {
            super(itemView);
            mContext = context;
            rv_official_accounts = (RecyclerView) itemView.findViewById(com.cj.yun.sheke.R.id.rv_official_accounts);
            rl_no_recommended_official_account = (RelativeLayout) itemView.findViewById(com.cj.yun.sheke.R.id.rl_no_recommended_official_account);
            rv_official_accounts.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            mAdapter = new OfficialAccountsAdapter();
            rv_official_accounts.setAdapter(mAdapter);
            rl_apply_to_official_accounts = (RelativeLayout) itemView.findViewById(com.cj.yun.sheke.R.id.rl_apply_to_official_accounts);
            rl_my_follow = (RelativeLayout) itemView.findViewById(com.cj.yun.sheke.R.id.rl_my_follow);
            // Registers the status button as a child-click target. Without this the item-child
            // listener set in bindData would not be called for that button.
            mAdapter.addChildClickViewIds(com.cj.yun.sheke.R.id.txt_official_accounts_status);
        }

        /**
         * Opens the platform page in LinkActivity. The base URL comes from the splash config's
         * domain and stays empty when the entity or domain is missing. siteid is a fixed query
         * value; the device id and member id are appended after it.
         */
        private void enterPlatform () {
            SplashStartEntity splashStartEntity = AppData.getInstance().getSplashStartEntity(mContext);
            String wapurl = "";
            if (splashStartEntity != null) {
                SplashStartEntity.Config config = splashStartEntity.getConfig();
                if (config.getDomain() != null) {
                    wapurl = config.getDomain().getWapurl();
                }
            }
            StringBuffer urlStr = new StringBuffer(wapurl).append("/media/index?siteid=")
                    .append("10350")
                    .append("&device_id=").append(DeviceUtils.getDeviceId(mContext))
                    .append("&memberid=").append(AccountUtils.getMemberId(mContext));
            Intent intent = new Intent(mContext, LinkActivity.class);
            intent.putExtra("url", urlStr.toString());
            intent.putExtra("title", mContext.getResources().getString(com.cj.yun.sheke.R.string.enter_platform));
            intent.putExtra("isShareVisi", false);
            intent.putExtra("isCountIntegarl", false);
            mContext.startActivity(intent);
            AnimationUtil.setActivityAnimation(mContext, 0);
        }

        /**
         * Follows the account at adapter position position. On success the item is marked
         * subscribed and only that row is redrawn, so its status button updates. On failure only a
         * toast is shown and the item is unchanged.
         */
        private void subscribe (final int position) {
            final NewItem item = mAdapter.getData().get(position);
            CTMediaCloudRequest.getInstance().subscribeOA(AccountUtils.getMemberId(mContext), item.getAccount_id(), PlatformCommon.class,
                    new CmsSubscriber<PlatformCommon>(mContext)
                    {

                        @Override
                        public void onFailure (String msg) {
                            ToastUtils.show(HorizontalOfficialAccountsViewHolder.this.mContext,
                                    HorizontalOfficialAccountsViewHolder.this.mContext.getString(com.cj.yun.sheke.R.string.attention_fail));
                        }

                        @Override
                        public void onSuccess (PlatformCommon data) {
                            item.issubscribed = true;
                            ToastUtils.show(HorizontalOfficialAccountsViewHolder.this.mContext,
                                    HorizontalOfficialAccountsViewHolder.this.mContext.getString(com.cj.yun.sheke.R.string.attention_success));
                            mAdapter.notifyItemChanged(position);
                        }
                    });
        }

        /**
         * Mirror of subscribe. On success the flag is cleared and the row redrawn before the
         * toast; a failure leaves the item as it was.
         */
        private void unSubscribe (final int position) {
            final NewItem item = mAdapter.getData().get(position);
            CTMediaCloudRequest.getInstance().unsubscribeOA(AccountUtils.getMemberId(mContext), item.getAccount_id(), PlatformCommon.class,
                    new CmsSubscriber<PlatformCommon>(mContext)
                    {
                        @Override
                        public void onFailure (String msg) {
                            ToastUtils.show(HorizontalOfficialAccountsViewHolder.this.mContext,
                                    HorizontalOfficialAccountsViewHolder.this.mContext.getString(com.cj.yun.sheke.R.string.attention_cancel_fail));
                        }

                        @Override
                        public void onSuccess (PlatformCommon data) {
                            item.issubscribed = false;
                            mAdapter.notifyItemChanged(position);
                            ToastUtils.show(HorizontalOfficialAccountsViewHolder.this.mContext,
                                    HorizontalOfficialAccountsViewHolder.this.mContext.getString(com.cj.yun.sheke.R.string.attention_cancel_success));
                        }
                    });
        }

        /**
         * Shows the list or an empty placeholder, depending on whether the module has any
         * accounts. The list is handed to the adapter either way. The listeners are set again on
         * each bind, which is harmless because they read from the adapter, not from item.
         */
        public void bindData (NewItem item) {
            if (item.getItems() != null && item.getItems().size() > 0) {
                rv_official_accounts.setVisibility(View.VISIBLE);
                rl_no_recommended_official_account.setVisibility(View.GONE);
            }
            else {
                rv_official_accounts.setVisibility(View.GONE);
                rl_no_recommended_official_account.setVisibility(View.VISIBLE);
            }
            mAdapter.setList(item.getItems());
            // A tap on an account opens its detail screen with the account id taken from the
            // adapter's current data at that position.
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                Intent mIntent = new Intent(mContext, PublicPlatformDetailActivity.class);
                mIntent.putExtra("accountid", mAdapter.getData().get(position).getAccount_id());
                mContext.startActivity(mIntent);
                AnimationUtil.setActivityAnimation(mContext, 0);
            });
            // The status button toggles: it reads the row's issubscribed flag at tap time and
            // calls unSubscribe or subscribe for that position.
            mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                if (view.getId() == com.cj.yun.sheke.R.id.txt_official_accounts_status) {
                    if (mAdapter.getData().get(position).issubscribed) {
                        unSubscribe(position);
                    }
                    else {
                        subscribe(position);
                    }
                }
            });
            rl_apply_to_official_accounts.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick (View v) {
                    // Both entries check the login first. Without it they open the login screen
                    // with a LoginType naming the target, instead of going on.
                    if (AccountUtils.isLogin(mContext)) {
                        enterPlatform();
                    }
                    else {
                        ActivityUtils.startLoginActivity(mContext, LoginType.OAENTERPLATFORM);
                    }
                }
            });
            rl_my_follow.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick (View v) {
                    if (AccountUtils.isLogin(mContext)) {
                        mContext.startActivity(new Intent(mContext, MySubscriptionActivity.class));
                        AnimationUtil.setActivityAnimation(mContext, 0);
                    }
                    else {
                        ActivityUtils.startLoginActivity(mContext, LoginType.POAMYSUBSCRYBE);
                    }
                }
            });
        }
    }

    /**
     * Horizontal short-video module that also scrolls sideways while the outer list scrolls
     * vertically.
     */
    public static class HorizontalShortModuleHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        private RecyclerView.OnScrollListener scrollListener;
        public HorizontalShortModuleHolder (View view) {
            super(view);
        }

        public void bindData (RecyclerViewWithHeaderFooter parent, final NewItem item) {
            if (itemView instanceof HorizontalShortModuleView) {
                // Turns off the item's top part before binding, so the module view gets the item
                // with that flag cleared.
                item.setTopVisible(false);
                ((HorizontalShortModuleView) itemView).bindData(item);
                // The listener goes on the outer list at most once per holder, because
                // scrollListener is assigned in the same statement. A null parent skips it, and a
                // later bind with a parent adds it then.
                if (scrollListener == null && parent != null) parent.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener()
                {
                    @Override
                    public void onScrollStateChanged (RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled (RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Each vertical scroll step moves the module sideways by one and a half
                        // times as much, using integer maths: dy 20 gives 30 px, and dy −5 gives
                        // −7 because division truncates toward zero.
                        int offsetIndex = dy * 3 / 2;
                        ((HorizontalShortModuleView) itemView).smoothScrollBy(offsetIndex, 0);
                    }
                });
            }
        }
    }

    /**
     * Horizontal special or big-news module, with the same sideways scrolling as the short-video
     * module.
     */
    public static class HorizontalSpecialModuleHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        private RecyclerView.OnScrollListener scrollListener;
        public HorizontalSpecialModuleHolder (View view) {
            super(view);
        }

        public void bindData (RecyclerViewWithHeaderFooter parent, final NewItem item) {
            if (itemView instanceof HorizontalSpecialModuleView) {
                final HorizontalSpecialModuleView module = (HorizontalSpecialModuleView) itemView;
                item.setTopVisible(false);
                // Reached only for types made from the appstyle, so the string is non-empty here.
                // "bignews" gives mode 1. "news" gives mode 2 with slidertype 1, otherwise 0. Any
                // other appstyle leaves the view unbound.
                if (item.getAppstyle().equals(STYLE_BIG_NEWS)) {
                    module.bindData(item, 1);
                }
                else if (item.getAppstyle().equals(STYLE_HORIZONTAL_SPECIAL)) {
                    if (item.getSlidertype() == 1) {
                        module.bindData(item, 2);
                    }
                    else {
                        module.bindData(item, 0);
                    }
                }
                if (scrollListener == null && parent != null) parent.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener()
                {
                    @Override
                    public void onScrollStateChanged (RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled (RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        int offsetIndex = dy * 3 / 2;
                        module.smoothScrollBy(offsetIndex, 0);
                    }
                });
            }
        }
    }

    /**
     * The constructor is private; Java still lets the enclosing class's getViewHolder create it.
     */
    public static class OnePhotoHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {

        private OnePhotoHolder (View view) {
            super(view);
        }

        public void bindData (NewItem item) {
            if (itemView instanceof OnePhotoView) {
                ((OnePhotoView) itemView).bindItem(item);
            }
        }
    }

    /**
     * Binds whichever header view getViewHolder chose from the isGYHome flag. Each class has its
     * own bind method name.
     */
    public static class ModuleHeaderHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        public ModuleHeaderHolder (View view) {
            super(view);
        }

        public void bindData (NewItem item) {
            if (itemView instanceof ModuleHeaderView) {
                ((ModuleHeaderView) itemView).bindItem(item);
            }
            else if (itemView instanceof CalleRaHeaderView) {
                ((CalleRaHeaderView) itemView).bindData(item);
            }
        }
    }

    public static class DepartmentHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        public DepartmentHolder (View view) {
            super(view);
        }

        public void bindData (NewItem item) {
            if (itemView instanceof DepartmentModuleView) {
                ((DepartmentModuleView) itemView).setItem(item);
            }
        }
    }

    public static class IconChannelHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        public IconChannelHolder (View view) {
            super(view);
        }

        public void bindData (NewItem item) {
            if (itemView instanceof IconChannelModuleView) {
                ((IconChannelModuleView) itemView).bind(item);
            }
        }
    }

    public static class FourIconsHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        public FourIconsHolder (View view) {
            super(view);
        }

        public void bindData (NewItem item) {
            if (itemView instanceof FourIconsView) {
                ((FourIconsView) itemView).setData(item);
            }
        }
    }

    public static class TwentyFourNewsHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        public TwentyFourNewsHolder (View itemView) {
            super(itemView);
        }

        public void bindData (NewItem item) {
            ((TwentyFourHotNewsView) itemView).bindData(item);
        }
    }

    public static class OneLineTwoHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        public OneLineTwoHolder (View itemView) {
            super(itemView);
        }

        public void bindData (NewItem item) {
            if (itemView instanceof OneLineTwoView) {
                ((OneLineTwoView) itemView).setIsHeaderShow(item);
                ((OneLineTwoView) itemView).bindItems(item);
            }
        }
    }

    public static class OneLineThreeHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        public OneLineThreeHolder (View itemView) {
            super(itemView);
        }

        public void bindData (NewItem item) {
            if (itemView instanceof OneLineThreeView) {
                ((OneLineThreeView) itemView).setIsHeaderShow(item);
                ((OneLineThreeView) itemView).bindItems(item);
            }
        }
    }

    public static class HomeTopHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        public HomeTopHolder (View itemView) {
            super(itemView);
        }

        public void bindData (NewItem item) {
            if (itemView instanceof HomeTopView) {
                ((HomeTopView) itemView).bindItem(item);
            }
        }
    }

    public static class NewsListHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        public NewsListHolder (View itemView) {
            super(itemView);
        }

        public void bindData (NewItem item) {
            if (itemView instanceof CjyNewsListView) {
                ((CjyNewsListView) itemView).bindData(item);
            }
        }
    }

    public static class HotsHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        public HotsHolder (View itemView) {
            super(itemView);
        }

        public void bindData (NewItem item) {
            if (itemView instanceof HotsView) {
                ((HotsView) itemView).setData(item);
            }
        }
    }

    public static class HomeSliderHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        public HomeSliderHolder (View itemView) {
            super(itemView);
        }

        /**
         * Passes the item's slider to the view. A click listener is set only when the item's
         * listener is a SlideClickListener; otherwise the view keeps whatever listener it already
         * had.
         */
        public void bindData (NewItem item) {
            if (itemView instanceof HomeSlideView) {
                ((HomeSlideView) itemView).setSlider(item.getSlider());
                if (item.listener instanceof SlideClickListener) {
                    ((HomeSlideView) itemView).setOnSlideClickListenerV2((SlideClickListener) item.listener);
                }
            }
        }
    }

    public static class SliderHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        public SliderHolder (View itemView) {
            super(itemView);
        }

        /**
         * Also used for SLIDER_WIDESCREEN. The header-visibility rule is applied before the slider
         * data.
         */
        public void bindData (NewItem item) {
            if (itemView instanceof FiveSlideNewsView) {
                ((FiveSlideNewsView) itemView).setIsHeaderShow(item);
                ((FiveSlideNewsView) itemView).setSlider(item.getSlider());
                if (item.listener instanceof SlideClickListener) {
                    ((FiveSlideNewsView) itemView).setOnSlideClickListenerV2((SlideClickListener) item.listener);
                }
            }
        }
    }

    public static class SliderOnlyPhotoHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        public SliderOnlyPhotoHolder (View itemView) {
            super(itemView);
        }

        public void bindData (NewItem item) {
            if (itemView instanceof ListSlideNewsView) {
                ((ListSlideNewsView) itemView).bind(item);
                if (item.listener instanceof SlideClickListener) {
                    ((ListSlideNewsView) itemView).setOnSlideClickListenerV2((SlideClickListener) item.listener);
                }
            }
        }
    }

    public static class ServiceHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        public ServiceHolder (View view) {
            super(view);
        }

        public void bindData (NewItem item) {
            if (itemView instanceof PersonalView) {
                ((PersonalView) itemView).bindData(item);
            }
        }
    }

    public static class CjhMenusViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        public CjhMenusViewHolder (View itemView) {
            super(itemView);
        }

        public void bindData (NewItem item) {
            if (itemView instanceof CjhMenusView) {
                ((CjhMenusView) itemView).bindMenus(item);
            }
        }
    }

    public static class OneLineFourHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        public OneLineFourHolder (View itemView) {
            super(itemView);
        }

        public void bindData (NewItem item) {
            if (itemView instanceof OneLineFourView) {
                ((OneLineFourView) itemView).setIsHeaderShow(item);
                ((OneLineFourView) itemView).bindItems(item);
            }
        }
    }

    /**
     * Donation statistics card: a header image, the source line, a scrolling strip of titles, and
     * a 3-column grid of six figures. The figures come from the first content entry's hand data.
     */
    public static class PublicTrendsHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        private ScrollViewGridView gridView;

        private ImageView ivHeader;

        private SubContentScrollView subHead;

        private TextView tv_source;

        public PublicTrendsHolder (View itemView) {
            super(itemView);
            gridView = (ScrollViewGridView) itemView.findViewById(com.cj.yun.sheke.R.id.grid_content);
            subHead = (SubContentScrollView) itemView.findViewById(com.cj.yun.sheke.R.id.subContent);
            tv_source = (TextView) itemView.findViewById(com.cj.yun.sheke.R.id.tv_source);
            ivHeader = (ImageView) itemView.findViewById(com.cj.yun.sheke.R.id.iv_header);
        }

        /**
         * Grid adapter with a fixed set of six cells. Each cell shows one number and its label
         * from handdata, which setList reads out of the item.
         */
        class PublicTrendsAdapter extends BaseListAdapter<NewItem>
        {
            private NewItem.HandData handdata;

            class ViewHolder
            {
                private View itemView;

                private TextView tv_item_num;

                private TextView tv_item_name;

                public ViewHolder (View itemView) {
                    this.itemView = itemView;
                    this.tv_item_name = (TextView) itemView.findViewById(com.cj.yun.sheke.R.id.tv_item_name);
                    this.tv_item_num = (TextView) itemView.findViewById(com.cj.yun.sheke.R.id.tv_item_num);
                }
            }

            /**
             * The text size in pixels that every number cell uses. It is worked out while drawing
             * position 0 and then reused for the other five cells.
             */
            private float firstTextSize = 0X00;

            @Override
            public int getCount () {
                // Always six cells, whatever the list holds. With three columns set in bindData
                // the grid has two rows.
                return 6;
            }

            @Override
            protected View getExView (int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(com.cj.yun.sheke.R.layout.item_public_trends, parent, false);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                }
                else {
                    holder = (ViewHolder) convertView.getTag();
                }
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Each cell is 9/50 of the screen width tall: a 1080 px screen gives 9720 / 50 =
                // 194 px, so the two rows take 388 px.
                layoutParams.height = ScreenUtils.getScreenWidth(parent.getContext()) * 9 / 50;
                convertView.setLayoutParams(layoutParams);
                // Each position shows a fixed figure in a fixed color resource: donation amount,
                // donors, people needing help, projects, funds, and help requests, in that order.
                switch (position) {
                    case 0:
                        holder.tv_item_num.setText(handdata.getDonateamount());
                        holder.tv_item_num.setTextColor(mContext.getResources().getColor(com.cj.yun.sheke.R.color.color_f15863));
                        // Only the first figure is measured, so the size that fits the donation
                        // amount is the size used for every number.
                        computeFirstTextSize(handdata.getDonateamount(), holder.tv_item_num);
                        holder.tv_item_name.setText(handdata.getDonateamountkey());
                        break;
                    case 1:
                        holder.tv_item_num.setText(handdata.getDonateperson());
                        holder.tv_item_num.setTextColor(mContext.getResources().getColor(com.cj.yun.sheke.R.color.color_5dc7b5));
                        holder.tv_item_name.setText(handdata.getDonatepersonkey());
                        break;
                    case 2:
                        holder.tv_item_num.setText(handdata.getNeedhelpperson());
                        holder.tv_item_num.setTextColor(mContext.getResources().getColor(com.cj.yun.sheke.R.color.color_5cc5dc));
                        holder.tv_item_name.setText(handdata.getNeedhelppersonkey());
                        break;
                    case 3:
                        holder.tv_item_num.setText(handdata.getProjectnumber());
                        holder.tv_item_num.setTextColor(mContext.getResources().getColor(com.cj.yun.sheke.R.color.color_5481ee));
                        holder.tv_item_name.setText(handdata.getProjectnumberkey());
                        break;
                    case 4:
                        holder.tv_item_num.setText(handdata.getFundnumber());
                        holder.tv_item_num.setTextColor(mContext.getResources().getColor(com.cj.yun.sheke.R.color.color_d37239));
                        holder.tv_item_name.setText(handdata.getFundnumberkey());
                        break;
                    case 5:
                        holder.tv_item_num.setText(handdata.getNeedhelpnumber());
                        holder.tv_item_num.setTextColor(mContext.getResources().getColor(com.cj.yun.sheke.R.color.color_9b4abb));
                        holder.tv_item_name.setText(handdata.getNeedhelpnumberkey());
                        break;
                }
                holder.tv_item_num.setTypeface(FontUtils.getTypeface(mContext));
                // Applies the shared size after the typeface is set, so all six numbers appear in
                // the same font at the same size.
                holder.tv_item_num.setTextSize(TypedValue.COMPLEX_UNIT_PX, firstTextSize);
                return convertView;
            }

            @Override
            public void setList (Context context, List<NewItem> list) {
                super.setList(context, list);
                NewItem newItem = mList.get(0);
                List<NewItem> contents = newItem.getContents();
                NewItem mItem = contents.get(0);
                handdata = mItem.getHanddata();
            }

            // shrinks the text until it fits into a third of the usable width
            private void computeFirstTextSize (String text, TextView tv_item_num) {
                // Example: at 60 px, with a 1080 px screen and DIMEN_20DP of 60 px, the limit is
                // 1020 / 3 = 340 px. A number 400 px wide is set to 56 px and measured again, and
                // so on until it fits; that size becomes firstTextSize.
                float textSize = tv_item_num.getTextSize();
                if (Math.abs(tv_item_num.getPaint().measureText(text)) > (ScreenUtils.getScreenWidth(mContext) - mContext.getResources()
                        .getDimensionPixelSize(R.dimen.DIMEN_20DP)) / 3) {
                    tv_item_num.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - 4);
                    computeFirstTextSize(text, tv_item_num);
                }
                else {
                    firstTextSize = textSize;
                }

            }
        }

        /**
         * Builds a new adapter on each bind from the module item. An item with no contents, or
         * whose first content has no hand data, is skipped and the views keep whatever they showed
         * before.
         */
        public void bindData (NewItem item) {
            List<NewItem> contents = item.getContents();
            if (contents == null || contents.size() == 0)
                return;
            NewItem newItem = contents.get(0);
            if (newItem.getHanddata() == null)
                return;
            // Sets the header image's height to a tenth of the screen width, e.g. 108 px on a 1080
            // px screen. The layout params are changed in place.
            ivHeader.getLayoutParams().height = ScreenUtils.getScreenWidth(itemView.getContext()) / 10;
            tv_source.setText(newItem.getHanddata().getSource());
            List<String> trends = new ArrayList<>();
            // Every content entry adds its title to the scrolling strip. The grid figures come
            // only from the first entry.
            for (NewItem content : contents) trends.add(content.getTitle());
            subHead.setTexts(trends);
            // The adapter receives a one-element list holding the module item itself, and setList
            // takes contents[0].handdata from it, the same object checked above.
            ArrayList<NewItem> items = new ArrayList<>();
            items.add(item);
            PublicTrendsAdapter adapter = new PublicTrendsAdapter();
            adapter.setList(itemView.getContext(), items);
            gridView.setNumColumns(3);
            gridView.setAdapter(adapter);
        }
    }

    public static class ModuleGroupHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        public ModuleGroupHolder (View itemView) {
            super(itemView);
        }

        /**
         * Passes the outer recycler to ModuleGroupView together with the item.
         */
        public void bindData (NewItem item, RecyclerViewWithHeaderFooter recycler) {
            if (itemView instanceof ModuleGroupView) {
                ((ModuleGroupView) itemView).bindData(item, recycler);
            }
        }
    }

    public static class PublicZerodisHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        public PublicZerodisHolder (View itemView) {
            super(itemView);
        }

        public void bindData (NewItem item) {
            if (itemView instanceof PublicZerodisView) {
                ((PublicZerodisView) itemView).setData(item);
            }
        }
    }

    public static class PublicListHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        public PublicListHolder (View itemView) {
            super(itemView);
        }

        public void bindData (NewItem item) {
            if (itemView instanceof PublicListView) {
                ((PublicListView) itemView).setData(item);
            }
        }
    }

    public static class PublicHotsHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        public PublicHotsHolder (View itemView) {
            super(itemView);
        }

        public void bindData (NewItem item) {
            if (itemView instanceof PublicHotsView) {
                ((PublicHotsView) itemView).setData(item);
            }
        }
    }

    public static class PublicBloodHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        public PublicBloodHolder (View itemView) {
            super(itemView);
        }

        public void bindData (NewItem item) {
            if (itemView instanceof BloodNoticeView) {
                ((BloodNoticeView) itemView).setData(item);
            }
        }
    }

    public static class PublicBloodTrendsHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        public PublicBloodTrendsHolder (View itemView) {
            super(itemView);
        }

        public void bindData (NewItem item) {
            if (itemView instanceof DonateDynamicView) {
                ((DonateDynamicView) itemView).setData(item);
            }
        }
    }

    public static class PublicLeftRightHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        public PublicLeftRightHolder (View itemView) {
            super(itemView);
        }

        public void bindData (NewItem item) {
            if (itemView instanceof PublicLeftRightView) {
                ((PublicLeftRightView) itemView).setData(item);
            }
        }
    }

    public static class PublicPlanetHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        public PublicPlanetHolder (View itemView) {
            super(itemView);
        }

        public void bindData (NewItem item) {
            if (itemView instanceof PublicPlanetView) {
                ((PublicPlanetView) itemView).setData(item);
            }
        }
    }

    public static class PublicStarGroupHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        public PublicStarGroupHolder (View itemView) {
            super(itemView);
        }

        public void bindData (NewItem item) {
            if (itemView instanceof ListStarGroupView) {
                ((ListStarGroupView) itemView).bindData(item);
            }
        }
    }

    public static class PublicOrganizationHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        public PublicOrganizationHolder (View itemView) {
            super(itemView);
        }

        public void bindData (NewItem item) {
            if (itemView instanceof OneLineSeveralView) {
                ((OneLineSeveralView) itemView).setData(item);
            }
        }
    }

    public static class PublicMessageHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
    {
        public PublicMessageHolder (View itemView) {
            super(itemView);
        }

        public void bindData (NewItem item) {
            if (itemView instanceof PublicMessageView) {
                ((PublicMessageView) itemView).setData(item);
            }
        }
    }

    /**
     * Runs the item through getNewsItemStyle and returns false for the module, header, divider and
     * composite types listed here. Gallery, big-picture, right-picture, report, slider,
     * home-slider, department, icon-channel, menu, public-list, 24-hour list, official-account and
     * applet types get true. The call can change the item's slidertype, as getNewsItemStyle does.
     */
    public static boolean isEnable (NewItem newItem) {
        switch (getNewsItemStyle(newItem)) {
            case PUBLIC_TRENDS:
            case PLATFORM_ATTENTION:
            case ROLLING_NEWS:
            case HORIZONTAL_SHORT_VIDEO:
            case HORIZONTAL_SPECIAL:
            case HORIZONTAL_BIG_NEWSA:
            case SERVICE:
            case FOUR_ICONS:
            case ONE_LINE_TWO:
            case ONE_LINE_THREE:
            case NEWS_LIST:
            case HOTS:
            case ONE_LINE_FOUR:
            case PUBLIC_ZERODIS:
            case PUBLIC_HOTS:
            case PUBLIC_BLOOD_TRENDS:
            case PUBLIC_BLOOD:
            case PUBLIC_LEFT_RIGHT:
            case PUBLIC_PLANET:
            case PUBLIC_STAR_GROUP:
            case ONELINE_SEVERAL:
            case PUBLIC_ITEM_GROUP:
            case PUBLIC_MESSAGE:
            case PUBLIC_TITLE:
            case PHOTOROLLING:
            case NEWS_DIVIDER:
            case ONE_PHOTO_SLIDE:
            case LEADER_SHOW:
            case FLOW_LISTVIEW:
            case MODULE_HEADER:

            case SLIDE_24_NEWS:
            case HOTS_RANKS:
            case THREE_PAGE:
                return false;
            // Includes every report style from NewsItemHelper and the default right-picture type.
            default:
                return true;

        }
    }


}
