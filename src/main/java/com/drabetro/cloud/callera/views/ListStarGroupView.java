/*
 * Shows a circular launcher of icons built from the public config in the cached start data. The
 * constructor sizes the orbit, track and centre image from the screen width. bindData then adds
 * one child view per config item to the StarGroupView, puts the centre item's icon in the middle,
 * and starts the group's rotation. After the first layout, six decorative star images pulse in
 * three staggered pairs. Tapping an orbit child opens either a menu container or a news detail,
 * while tapping the centre opens LinkActivity.
 */
package com.drabetro.cloud.callera.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.FindNewsContainersActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.entities.BaseServiceEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ListStarGroupView extends RelativeLayout
{
    private StarGroupView starGroup;
    private ImageView centerView;
    private ImageView trackView;
    /**
     * Decorative stars that startTwinkle animates in pairs: 1 with 6, 2 with 5, and 3 with 4.
     */
    private ImageView starImage1;
    private ImageView starImage2;
    private ImageView starImage3;
    private ImageView starImage5;
    private ImageView starImage6;
    private ImageView starImage4;

    public ListStarGroupView(Context context)
    {
        this(context, null);
    }

    public ListStarGroupView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ListStarGroupView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    /**
     * Builds a fresh pulse: alpha from 1.0 to 0.4 and scale from 1.0 to 0.5 about the view's
     * centre. Each part lasts 1000 ms and reverses forever, so one full shrink-and-grow cycle
     * takes 2000 ms.
     */
    private AnimationSet createTwinkleAnimation()
    {
        // Passing true shares the set's interpolator with both children, so the linear
        // interpolator set below replaces their defaults.
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.4f);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setDuration(1000);

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setDuration(1000);

        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setInterpolator(new LinearInterpolator());
        return animationSet;
    }

    /**
     * Starts the pairs 700 ms apart: stars 1 and 6 at once, 2 and 5 at 700 ms, and 3 and 4 at 1400
     * ms. This keeps the pulses out of phase across the 2000 ms cycle.
     */
    private void startTwinkle()
    {
        starImage1.startAnimation(createTwinkleAnimation());
        starImage6.startAnimation(createTwinkleAnimation());
        this.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                starImage2.startAnimation(createTwinkleAnimation());
                starImage5.startAnimation(createTwinkleAnimation());
                ListStarGroupView.this.removeCallbacks(this);
            }
        }, 700);
        this.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                starImage3.startAnimation(createTwinkleAnimation());
                starImage4.startAnimation(createTwinkleAnimation());
                ListStarGroupView.this.removeCallbacks(this);
            }
        }, 1400);
    }

    /**
     * Sizes children from the screen width using integer division. For a 1080 px screen the orbit
     * is 1080 x 723, the track is 1080 x 518 with 72 px side margins, and the centre image is 129
     * x 129.
     */
    private void initView(Context context)
    {
        inflate(context, R.layout.layout_stargroup, this);
        centerView = (ImageView) findViewById(R.id.iv_center);
        trackView = (ImageView) findViewById(R.id.iv_track);
        starGroup = (StarGroupView) findViewById(R.id.starGroup);
        starImage1 = (ImageView) findViewById(R.id.iv_star1);
        starImage2 = (ImageView) findViewById(R.id.iv_star2);
        starImage3 = (ImageView) findViewById(R.id.iv_star3);
        starImage4 = (ImageView) findViewById(R.id.iv_star4);
        starImage5 = (ImageView) findViewById(R.id.iv_star5);
        starImage6 = (ImageView) findViewById(R.id.iv_star6);

        int screenWidth = ScreenUtils.getScreenWidth(context);
        // The MATCH_PARENT and WRAP_CONTENT arguments are only initial values; the width and
        // height are replaced on the next lines.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rlp.width = screenWidth;
        rlp.height = (screenWidth * 67 / 100);
        rlp.addRule(CENTER_IN_PARENT);
        starGroup.setLayoutParams(rlp);

        RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rlp1.width = screenWidth;
        rlp1.height = (screenWidth * 12 / 25);
        int margin = screenWidth / 15;
        rlp1.setMarginStart(margin);
        rlp1.setMarginEnd(margin);
        rlp1.addRule(CENTER_IN_PARENT);
        trackView.setLayoutParams(rlp1);

        RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rlp2.height = rlp2.width = screenWidth * 3 / 25;
        rlp2.addRule(CENTER_IN_PARENT);
        centerView.setLayoutParams(rlp2);
    }

    /**
     * Builds the launcher only once. If the group already has children, later calls return at
     * once, so rebinding a reused view neither duplicates the stars nor registers another layout
     * listener.
     */
    public void bindData(final NewItem newItem)
    {
        if (starGroup.getChildCount() > 0)
        {
            return;
        }

        // The listener removes itself on the first global layout, so the twinkle starts once,
        // after layout. It is registered before the config check, so the stars pulse even when the
        // config has no items.
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                ListStarGroupView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                startTwinkle();
            }
        });

        SplashStartEntity splashStartEntity = AppData.getInstance().getGYStartEntity(getContext());
        List<SplashStartEntity.Config.PublicConfig.ConfigItem> lists = splashStartEntity.getStart().getConfig().getPublicConfig().getLists();
        // With no config items the orbit stays empty and no rotation is started.
        if (lists == null || lists.size() == 0)
        {
            return;
        }

        for (int i = 0; i < lists.size(); i++)
        {
            final SplashStartEntity.Config.PublicConfig.ConfigItem configItem = lists.get(i);
            final NewItem item = new NewItem();
            item.setTitle(configItem.getTitle());
            // A "wxapp" type becomes the "mp" direct style; all other types are copied unchanged.
            item.setDirect_style(configItem.getType().equals("wxapp") ? "mp" : configItem.getType());
            item.setUrl(configItem.getUrl());
            // An empty menu id becomes 0; a non-numeric one makes parseInt throw
            // NumberFormatException.
            item.setMenuid(TextUtils.isEmpty(configItem.getMenuid()) ? 0 : Integer.parseInt(configItem.getMenuid()));
            item.setContentlistid(String.valueOf(configItem.getContentlistid()));
            item.setMenu_data_status(configItem.getMenu_data_status());
            item.setMenu_data_link(configItem.getMenu_data_link());
            item.setMenu_data_appid(configItem.getMenu_data_appid());
            // The menu, content list, URL and mini-program values are stored again in the direct
            // style data. The item and its data share the same mini-program entity.
            NewItem.DirectStyleData data = new NewItem.DirectStyleData();
            data.setMenu_data(TextUtils.isEmpty(configItem.getMenuid()) ? 0 : Integer.parseInt(configItem.getMenuid()));
            data.setContentlist_data(configItem.getContentlistid());
            data.setMenu_data_appid(configItem.getMenu_data_appid());
            data.setMenu_data_name(configItem.getMenudataname());
            data.setMenu_data_status(configItem.getMenu_data_status());
            data.setMenu_data_type(configItem.getMenu_data_type());
            data.setMenu_data_url(configItem.getMenu_data_link());
            data.setUrl_data(configItem.getUrl());
            BaseServiceEntity baseServiceEntity = new BaseServiceEntity();
            baseServiceEntity.setAppid(configItem.getAppid());
            baseServiceEntity.setAppkey(configItem.getAppkey());
            baseServiceEntity.setAppurl(configItem.getAppurl());
            data.setMp_data(baseServiceEntity);
            item.setDirect_style_data(data);
            item.setMp(baseServiceEntity);
            // A centre value of 1 puts the item in the middle image instead of on the orbit. If
            // several items have it, each later one replaces the icon and listener set by the
            // earlier one.
            if (configItem.getCentre() == 1)
            {
                ImageLoader.getInstance().displayImage(configItem.getIcon(), centerView);
                centerView.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The centre tap sends only the isStar flag, not the item's URL or title.
                        Intent intent = new Intent(getContext(), LinkActivity.class);
                        intent.putExtra("isStar", true);
                        getContext().startActivity(intent);
                    }
                });
            }
            else
            {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.star_child_view, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_star_name);
                ImageView coverView = (ImageView) view.findViewById(R.id.iv_star_cover);
                int screenWidth = ScreenUtils.getScreenWidth(getContext());
                ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
                // The cover side is 11/50 of the screen width, so 1080 px gives 237 px. The
                // cover's existing params object is edited in place.
                layoutParams.height = layoutParams.width = screenWidth * 11 / 50;
                ImageLoader.getInstance().displayImage(configItem.getIcon(), coverView);
                starGroup.addView(view);
                view.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Any non-empty menu status sends the tap to the menu container. Without a
                        // status, the NewItem built above opens the news detail screen.
                        if (!TextUtils.isEmpty(configItem.getMenu_data_status()))
                        {
                            MenuEntity entity = new MenuEntity();
                            entity.setName(configItem.getTitle());
                            entity.setMenuid(TextUtils.isEmpty(configItem.getMenuid()) ? 0 : Integer.parseInt(configItem.getMenuid()));
                            entity.setType(configItem.getMenu_data_type());
                            if (!TextUtils.isEmpty(configItem.getMenu_data_appid()))
                            {
                                entity.setAppid(Integer.parseInt(configItem.getMenu_data_appid()));
                            }
                            entity.setUrl(configItem.getMenu_data_link());
                            Intent intent = new Intent(getContext(), FindNewsContainersActivity.class);
                            intent.putExtra("MenuEntity", entity);
                            getContext().startActivity(intent);
                        }
                        else
                        {
                            ActivityUtils.startNewsDetailActivity(getContext(), item);
                        }
                    }
                });
            }
        }

        // requestLayout makes the group measure the newly added children before the rotation
        // begins.
        starGroup.requestLayout();
        starGroup.startRotation();
    }
}
