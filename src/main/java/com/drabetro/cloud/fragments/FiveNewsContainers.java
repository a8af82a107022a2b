/*
 * Extends the news container with an audio control bar and picks one of two tab-bar styles when
 * its views are built. initView first shows the bar if the audio service already holds an item,
 * then applies the style chosen by CmsCloudApplication.ISGONGYI. From afterViewInit onward,
 * EventBus delivers CjyAudioVisiEntity events that show, rebind or hide the bar depending on
 * whether the audio's root menu matches this container's menu.
 */
package com.drabetro.cloud.fragments;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import app.adapter.MenuPagerAdapter;
import app.adapter.MenuPagerAdapter2;
import app.cloud.core.pelvelia.ThemeModeUtils;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.CjyAudioStatusEntity;
import com.drabetro.cloud.entities.CjyAudioVisiEntity;
import com.drabetro.cloud.service.CjyAudioPlayService;
import com.drabetro.cloud.views.CjyAudioPlayControlView;

import de.greenrobot.event.EventBus;

public class FiveNewsContainers extends NewsContainers {
	private CjyAudioPlayControlView audioControlView;
	private LinearLayout dragLayout;
	/**
	 * Set in initData and used for both bars when template mode is off.
	 */
	private int themeColor;

	/**
	 * Hides the top bar and shadow, shows the drag layout, gives the tab strip a white background
	 * and an end margin, and sets its text sizes and colours. Does nothing when the layout has no
	 * shadow view.
	 */
	private void applyOfficialTheme() {
		View shadow = findView(R.id.shadow_backgound);
		if (shadow == null) {
			return;
		}
		topLayout.setVisibility(View.GONE);
		shadow.setVisibility(View.GONE);
		RelativeLayout topTap = (RelativeLayout) findView(R.id.top_tap);
		topTap.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
		tabStrip.setBackgroundColor(Color.WHITE);
		dragLayout.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabStrip.getLayoutParams();
		layoutParams.setMarginEnd(getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_67D5P));
		tabStrip.setSelectTextSize(18)
				.setUnSelectTextSize(15)
				.setSelectTextColor(getResources().getColor(R.color.color_111111))
				.setUnSelectTextColor(getResources().getColor(com.zt.player.R.color.color_999999))
				.setIndicatorStartColor(getResources().getColor(R.color.color_07b27d));
	}

	/**
	 * Applies one of three styles: the red theme in template mode when the container supports it,
	 * white bars in template mode otherwise, and theme-colour bars outside template mode. If any
	 * view it touches is missing, nothing is styled.
	 */
	private void applyCustomTheme() {
		boolean flag = ThemeModeUtils.isTemplateMode();
		View shadow = findView(R.id.shadow_backgound);
		if (shadow == null || tabStrip == null || topLayout == null || moreButton == null || updateIndicatorView == null) {
			return;
		}
		// mutate gives this fragment its own copy of the indicator shape, so setColor doesn't
		// recolour other users of the same drawable.
		GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(currentActivity, R.drawable.shape_indicator_update).mutate();
		if (flag) {
			if (TemplateManager.isRedTheme(getContext()) && supportRedTheme) {
				tabStrip.setSpecialTheme(true);
				shadow.setVisibility(View.GONE);
				// With no head image set, both bars are solid red; with one, both go transparent.
				if (TextUtils.isEmpty(TemplateManager.getClassicThemeHead(getContext()))) {
					tabStrip.setBackgroundColor(getResources().getColor(R.color.color_DA1D22));
					topLayout.setBackgroundColor(getResources().getColor(R.color.color_DA1D22));
					// The more button is tinted through its background when it has one; otherwise
					// it is treated as a text view and its text colour changes.
					Drawable moreBackground = moreButton.getBackground();
					if (moreBackground != null) {
						moreBackground.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
					} else {
						((TextView) moreButton).setTextColor(getResources().getColor(R.color.color_ffffff));
					}
				} else {
					tabStrip.setBackgroundColor(Color.TRANSPARENT);
					topLayout.setBackgroundColor(Color.TRANSPARENT);
				}
				tabStrip.setSelectTextSize(18)
						.setUnSelectTextSize(16)
						.setSelectTextColor(getResources().getColor(R.color.redtheme_gold))
						.setUnSelectTextColor(Color.WHITE);
			} else {
				tabStrip.setSpecialTheme(false);
				shadow.setVisibility(View.VISIBLE);
				tabStrip.setBackgroundColor(Color.WHITE);
				topLayout.setBackgroundColor(Color.WHITE);
				Drawable moreBackground = moreButton.getBackground();
				if (moreBackground != null) {
					moreBackground.setColorFilter(getResources().getColor(R.color.color_8b8b8b), PorterDuff.Mode.SRC_ATOP);
				} else {
					((TextView) moreButton).setTextColor(getResources().getColor(R.color.color_8b8b8b));
				}
				tabStrip.setSelectTextSize(18)
						.setUnSelectTextSize(15)
						.setSelectTextColor(ActivityUtils.getThemeColor(currentActivity))
						.setUnSelectTextColor(getResources().getColor(R.color.color_909090));
			}
			// The update indicator is red in both template styles and white otherwise.
			drawable.setColor(getResources().getColor(R.color.color_c80505));
			this.updateIndicatorView.setImageDrawable(drawable);
		} else {
			tabStrip.setBackgroundColor(themeColor);
			shadow.setVisibility(View.GONE);
			topLayout.setBackgroundColor(themeColor);
			((TextView) moreButton).setTextColor(Color.WHITE);
			tabStrip.setSelectTextSize(18)
					.setUnSelectTextSize(16)
					.setSelectTextColor(Color.WHITE)
					.setUnSelectTextColor(getResources().getColor(R.color.color_ffcaca));
			drawable.setColor(Color.WHITE);
			this.updateIndicatorView.setImageDrawable(drawable);
		}
	}

	@Override
	protected MenuPagerAdapter createContainerAdapter() {
		// The title falls back from menuTitle to the menu's name, then to an empty string when
		// there is no menu.
		return new MenuPagerAdapter2(getChildFragmentManager(), menuChildList,
				menuTitle != null ? menuTitle : menuEntity == null ? "" : menuEntity.getName(),
				changeViewByLink);
	}

	@Override
	protected void initExtraViews(View contentView) {
		super.initExtraViews(contentView);
		dragLayout = (LinearLayout) findView(contentView, R.id.ll_gy_drag);
		dragLayout.setOnClickListener(this);
	}

	@Override
	protected void afterViewInit() {
		super.afterViewInit();
		// Handler registered by name; see updateAudioControlVisi.
		EventBus.getDefault().register(this, "updateAudioControlVisi", CjyAudioVisiEntity.class);
	}

	@Override
	protected void setMoreIcon() {
		moreButton.setBackground(ContextCompat.getDrawable(currentActivity, R.drawable.menu_more_icon));
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		themeColor = getResources().getColor(R.color.color_d03b2b);
	}

	@Override
	protected void initView(View contentView) {
		super.initView(contentView);
		audioControlView = (CjyAudioPlayControlView) contentView.findViewById(R.id.audio_play_control);
		// Restores the bar for audio the service already holds: playing maps to PLAY, anything
		// else to PAUSE.
		if (CjyAudioPlayService.currentItem != null) {
			int currentStatus = CjyAudioPlayService.playing ? CjyAudioVisiEntity.PLAY : CjyAudioVisiEntity.PAUSE;
			CjyAudioVisiEntity temp = new CjyAudioVisiEntity(
					currentStatus,
					CjyAudioPlayService.currentDetail,
					CjyAudioPlayService.currentItem
			);
			updateAudioControlVisi(temp);
		}

		if (CmsCloudApplication.ISGONGYI) {
			applyOfficialTheme();
		} else {
			applyCustomTheme();
		}
	}

	@Keep
	public void updateAudioControlVisi(CjyAudioVisiEntity audioVisible) {
		int status = audioVisible.status;
		// Status 1 hides the control; 2 to 4 show it when the audio belongs to this menu
		if (status == CjyAudioVisiEntity.CLEAR) {
			audioControlView.setVisibility(View.GONE);
		} else if (status == CjyAudioVisiEntity.UPDATE || status == CjyAudioVisiEntity.PLAY || status == CjyAudioVisiEntity.PAUSE) {
			// Audio from another root menu, or a container with no menu, hides the bar.
			if (menuEntity == null || audioVisible.newItem.getRootMenuId() != menuEntity.getMenuid()) {
				audioControlView.setVisibility(View.GONE);
				return;
			}
			audioControlView.setVisibility(View.VISIBLE);
			audioControlView.bind(audioVisible);
			// UPDATE only rebinds the bar; PLAY and PAUSE also switch the control to playing or
			// paused.
			if (audioVisible.status == CjyAudioVisiEntity.PLAY || audioVisible.status == CjyAudioVisiEntity.PAUSE) {
				int uiStatus = audioVisible.status == CjyAudioVisiEntity.PLAY ? CjyAudioStatusEntity.PLAYING : CjyAudioStatusEntity.PAUSED;
				audioControlView.onUpdateUI(new CjyAudioStatusEntity(uiStatus));
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_newscontainer_five;
	}
}
