/*
 * Cycles through a list of single-line white text views, showing each for 4000 ms. Each change
 * uses marquee enter and exit animations that last 500 ms.
 */
package com.drabetro.cloud.callera.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cj.yun.sheke.R;

import java.util.List;

public class SubContentScrollView extends ViewFlipper {

	//播放时间间隔
	private int flipInterval = 4000;

	//进出动画时长
	private int animDuration = 500;
	protected Context context;

	public SubContentScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnimation(context, attrs, 0);
	}

	/**
	 * Both loaded animations have their durations overridden with animDuration, whatever durations
	 * the animation resources declare.
	 */
	private void initAnimation(Context context, AttributeSet attrs, int defStyle) {
		this.context = context;
		//设置进入动画
		Animation inAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_in);
		inAnimation.setDuration(animDuration);
		setInAnimation(inAnimation);

		//设置退出动画
		Animation outAnimation = AnimationUtils.loadAnimation(this.context, R.anim.anim_marquee_out);
		outAnimation.setDuration(animDuration);
		setOutAnimation(outAnimation);
	}

	public void setTexts(List<String> strings) {

		// A null or empty list leaves the current texts and flipping state unchanged.
		if (strings == null || strings.size() == 0) {
			return;
		}
		// Earlier texts are removed first, so repeated calls replace the rotation instead of
		// adding to it.
		removeAllViews();

		//设置轮播时间间隔
		setFlipInterval(flipInterval);
		int size = strings.size();
		for (int i = 0; i < size; i++) {
			TextView textView = new TextView(context);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.DIMEN_14SP));
			textView.setTextColor(getResources().getColor(R.color.color_ffffff));
			// Long texts stay on one line and end in an ellipsis, so every entry keeps the same
			// height during the rotation.
			textView.setMaxLines(1);
			textView.setEllipsize(TextUtils.TruncateAt.END);
			textView.setText(strings.get(i));
			addView(textView);
		}
		startFlipping();
	}

	public void setOnItemClickListener(ItemClickListener itemClickListener) {
	}

	public interface ItemClickListener {
	}
}
