package com.drabetro.cloud.callera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.drabetro.cloud.views.FiveSlideNewsView;
import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.zt.player.R;

/**
 * Variant of FiveSlideNewsView that uses the wide-screen slider layout and gives the slide area a
 * fixed 16:9 size, inset by 15dp on each side.
 */
public class WideScreenSlideNewsView extends FiveSlideNewsView
{

	public WideScreenSlideNewsView(Context context)
	{
		super(context);
	}

	@Override
	protected int getPadding()
	{
		return getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP);
	}

	@Override
	protected void addSlideView(View view)
	{
		// Width is the screen width minus padding on both sides, and height is 9/16 of it by
		// integer division: 1080 minus 2x45 gives 990 by 556. The added view is centered and fills
		// the width, while the inherited slideView gets the fixed size through FrameLayout params.
		int padding = getPadding();
		int width = DeviceUtils.getScreenWidth(context) - padding * 2;
		int height = 9 * width / 16;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		view.setLayoutParams(layoutParams);
		FrameLayout.LayoutParams lytp = new FrameLayout.LayoutParams(width, height);
		slideView.setLayoutParams(lytp);
		addView(view);
	}

	public WideScreenSlideNewsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public WideScreenSlideNewsView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected int getLayoutId()
	{
		return com.cj.yun.sheke.R.layout.layout_widescreen_sliderview;
	}
}
