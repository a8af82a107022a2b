/*
 * A slide-show view that reuses its parent's behavior but uses its own layout. It forces the slide
 * area into a square as wide as the screen.
 */
package com.drabetro.cloud.callera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.views.FiveSlideNewsView;
import com.drabetro.ctmediacloud.util.DeviceUtils;

public class SquareSlideNewsView extends FiveSlideNewsView{
	public SquareSlideNewsView(Context context,
	                           AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareSlideNewsView(Context context,
	                           AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_square_slide_view;
	}

	@Override
	protected void addSlideView(View view) {
		// Each added view is centered and full width. The slide container is then resized to
		// screen width by screen width, so a 1080-pixel-wide screen gives a 1080 by 1080 area.
		int screenWidth = DeviceUtils.getScreenWidth(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		view.setLayoutParams(params);
		//强制轮播图高度为1：1
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(screenWidth, screenWidth);
		slideView.setLayoutParams(linearParams);
		addView(view);
	}
}
