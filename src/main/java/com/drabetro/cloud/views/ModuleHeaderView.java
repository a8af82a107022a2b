/*
 * Renders a section header with a themed title, an optional icon and a "more" button, and turns a
 * tap on that button into navigation. bindItem stores the item and sets margins, icon visibility
 * and button visibility from it. onClick reads that stored item and passes it to the static
 * startItemAction, which other screens can also call without a header view. startItemAction
 * chooses a target first by the item's appstyle, and for the list styles then by its direct_style
 * and the matching direct_style_data.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.pelvelia.FontUtils;
import app.pelvelia.MiniProgramUtils;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.FindNewsContainersActivity;
import com.drabetro.cloud.activities.HorizontalTikTokVideoActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.TwentyFourMoreActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.broken.activities.BrokeMoreActivity;
import com.drabetro.cloud.changjiangahao.activity.HotRankListActivity;
import com.drabetro.cloud.cjy.home.CjyHomeActivity;
import com.drabetro.cloud.entities.BaseServiceEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.officialaccount.activity.PlatformMoreActivity;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.cmstopcloud.librarys.utils.AnimationUtil;

import java.io.Serializable;

/**
 * 栏目头部View
 */
public class ModuleHeaderView extends RelativeLayout implements View.OnClickListener {
    private ImageView tagImage;
    private TextView title;
    private RelativeLayout moreLayout;
    private LinearLayout rootLayout;
    /**
     * Written by bindItem and read by onClick, so bindItem has to run before the more button can
     * be tapped.
     */
    private NewItem item;

    public ModuleHeaderView(Context context) {
        this(context, null);
    }

    public ModuleHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModuleHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout's children, which is what lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_module_header_layout, this);
        tagImage = (ImageView) findViewById(R.id.category_tag);
        title = (TextView) findViewById(R.id.category_title);
        // Typeface and theme colour are applied once, at construction; bindItem changes only the
        // text.
        title.setTypeface(FontUtils.getTypeface(context));
        title.setTextColor(ActivityUtils.getThemeColor(context));
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        moreLayout = (RelativeLayout) findViewById(R.id.category_more);
        moreLayout.setOnClickListener(this);
    }

    /**
     * The appstyle chooses the branch. "ctmediahorizontal" and "platrec" both open
     * PlatformMoreActivity. "report" opens BrokeMoreActivity, and "videolist" opens the vertical
     * video player. The five list styles follow the operator-set direct_style. Any other style,
     * including null, falls to the final url-or-content-list branch.
     */
    public static void startItemAction(final Context context, final NewItem item) {
        String style = item.getAppstyle();
        if ("report".equals(style)) {
            BrokeMoreActivity.start(context, item.getContentlistid(), item.getTitle());
        } else if ("ctmediahorizontal".equals(item.getAppstyle())) {
            Intent intent = new Intent(context, PlatformMoreActivity.class);
            context.startActivity(intent);
        } else if ("news".equals(style) || "bignews".equals(style)
                || "verticallist".equals(style) || "hots".equals(style)
                || "leadershow".equals(style)) {
            NewItem.DirectStyleData directStyleData;
            // When direct_style is null, the five list styles do nothing at all. Returning here
            // also keeps the string switch below from ever receiving null.
            if (item.getDirect_style() == null) {
                return;
            } else {
                //如果运营设置的跳转方式不为空，则按照运营设置跳转
                directStyleData = item.getDirect_style_data();
            }
            //按照类型进行跳转
            switch (item.getDirect_style()) {
                case "mp":
                    //小程序
                    if (directStyleData == null) {
                        return;
                    }
                    BaseServiceEntity entity = directStyleData.getMp_data();
                    if (entity == null) {
                        return;
                    }
                    // The mini-program entity always has its type forced to "wechat" before it is
                    // opened.
                    entity.setType("wechat");
                    MiniProgramUtils.openMiniProgram(context, entity, "");
                    break;
                case "menu":
                    //栏目
                    if (directStyleData == null) {
                        return;
                    }
                    // An empty or "disable" status builds a MenuEntity for
                    // FindNewsContainersActivity. "enable" opens CjyHomeActivity with only the
                    // menu id. Any other status launches nothing.
                    String status = directStyleData.getMenu_data_status();
                    if (TextUtils.isEmpty(status) || status.equals("disable")) {
                        //未关联
                        MenuEntity source = new MenuEntity();
                        source.setMenuid(directStyleData.getMenu_data());
                        // This returns when the menu type is null, after the menu id has already
                        // been set, so nothing is launched.
                        if (directStyleData.getMenu_data_type() == null) {
                            return;
                        }
                        source.setType(directStyleData.getMenu_data_type());
                        source.setSiteid(item.getSiteid());
                        if (!TextUtils.isEmpty(directStyleData.getMenu_data_appid())) {
                            // Integer.parseInt throws NumberFormatException for a non-numeric
                            // appid, and nothing here catches it.
                            source.setAppid(Integer.parseInt(directStyleData.getMenu_data_appid()));
                        }
                        if (!TextUtils.isEmpty(directStyleData.getMenu_data_url())) {
                            source.setUrl(directStyleData.getMenu_data_url());
                        }
                        // When no menu name is configured, the header's own title is used as the
                        // name.
                        if (TextUtils.isEmpty(directStyleData.getMenu_data_name())) {
                            source.setName(item.getTitle());
                        } else {
                            source.setName(directStyleData.getMenu_data_name());
                        }
                        Intent intent = new Intent(context, FindNewsContainersActivity.class);
                        intent.putExtra("MenuEntity", source);
                        intent.putExtra("shareSiteid", item.getSiteid());
                        // FLAG_ACTIVITY_NEW_TASK lets this start work from a non-activity context.
                        // Only this branch adds the flag.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else if (status.equals("enable")) {
                        //已关联
                        MenuChildEntity menuChildEntity = new MenuChildEntity();
                        menuChildEntity.setMenuid(directStyleData.getMenu_data());
                        Intent intent = new Intent(context, CjyHomeActivity.class);
                        intent.putExtra("outside_menuEntity", menuChildEntity);
                        context.startActivity(intent);
                    }
                    break;
                case "contentlist":
                    //文章列表
                    if (directStyleData == null) {
                        return;
                    }
                    // Concatenating with "" turns the content-list id into the String that
                    // TwentyFourMoreActivity.start takes.
                    TwentyFourMoreActivity.start(context, directStyleData.getContentlist_data() + "", item.getTitle(), item.getSiteid(), item.isIs24Hour());
                    break;
                case "url":
                    //外链
                    if (directStyleData == null) {
                        return;
                    }
                    Intent intent = new Intent(context, LinkActivity.class);
                    intent.putExtra("url", directStyleData.getUrl_data());
                    intent.putExtra("title", item.getTitle());
                    context.startActivity(intent);
                    break;
                // The hot-rank case is the only one that needs no direct_style_data. The
                // transition animation is set after the activity starts.
                case "ctmediaTop":
                    //热榜
                    Intent intent1 = new Intent(context, HotRankListActivity.class);
                    context.startActivity(intent1);
                    AnimationUtil.setActivityAnimation(context, 0);
                    break;
                // Unrecognised direct styles are ignored without any feedback.
                default:
                    return;
            }
        } else if ("videolist".equals(style)) {
            Intent intent = new Intent(context,
                    HorizontalTikTokVideoActivity.class);
            // The video list is cast to Serializable so it can travel as an intent extra, and
            // playback starts at position 0.
            intent.putExtra("list", (Serializable) item.getVideos());
            intent.putExtra("position", 0);
            intent.putExtra("page", 2);
            intent.putExtra("contentId", item.getContentid());
            intent.putExtra("menuId", item.getMenuid());
            intent.putExtra("siteid", item.getSiteid());
            context.startActivity(intent);
        } else if ("platrec".equals(style)) {
            Intent intent = new Intent(context, PlatformMoreActivity.class);
            context.startActivity(intent);
        } else {
            // An item with an empty url opens its content list, which needs direct_style_data. An
            // item with a url opens that url in LinkActivity under the item's title.
            if (TextUtils.isEmpty(item.getUrl())) {
                NewItem.DirectStyleData directStyleData = item.getDirect_style_data();
                if (directStyleData == null) {
                    return;
                }
                TwentyFourMoreActivity.start(context, directStyleData.getContentlist_data() + "", item.getTitle(),
                        item.getSiteid(), item.isIs24Hour());
            } else {
                Intent intent = new Intent(context, LinkActivity.class);
                intent.putExtra("url", item.getUrl());
                intent.putExtra("title", item.getTitle());
                context.startActivity(intent);
            }
        }
    }

    /**
     * Stores the item for onClick, then lays out the header from it. Only "verticallist" with
     * slidertype 1 gets 15dp side margins and a 10dp top margin.
     */
    public void bindItem(NewItem item) {
        this.item = item;
        // The parameters are changed in place. The cast expects the parent of ll_root to be a
        // LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootLayout.getLayoutParams();
        if (!TextUtils.isEmpty(item.getAppstyle()) && item.getAppstyle().equals("verticallist") && item.getSlidertype() == 1) {
            layoutParams.setMargins(getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP),
                    getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP),
                    getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP), 0);
        } else {
            // Explicit zero margins stop margins from an earlier binding from lingering when the
            // same view is bound again.
            layoutParams.setMargins(0, 0, 0, 0);
        }
        title.setText(item.getTitle());
        if (TextUtils.isEmpty(item.getIcon())) {
            tagImage.setVisibility(View.GONE);
        } else {
            tagImage.setVisibility(View.VISIBLE);
            // The icon is loaded with the item's icon colour and no listener.
            ImageLoaderUtils.displayImage(item.getIcon(), tagImage, item.getIconcolor(), null);
        }
        String direct_style = item.getDirect_style();
        // A direct_style of "off" hides the more button, so startItemAction cannot be reached from
        // this header. Every other value, including null, shows it.
        if (!TextUtils.isEmpty(direct_style) && direct_style.equals("off")) {
            moreLayout.setVisibility(View.GONE);
        } else moreLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only the more button registers this listener, so every other id is ignored.
        switch (v.getId()) {
            case R.id.category_more:
                startItemAction(getContext(), item);
                break;
            default:
                break;
        }
    }
}
