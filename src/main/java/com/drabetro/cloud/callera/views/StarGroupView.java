/*
 * Arranges child views on a flattened ring that keeps turning, with an optional child tagged
 * "center" fixed in the middle. A repeating task posted every 16 ms advances the shared angle and
 * lays the children out again. Ring children shrink as they move toward the top and grow toward
 * the bottom. Children are then given increasing z values by scale, so nearer, larger ones are
 * drawn on top. The loop restarts when the view is attached and stops when it is detached.
 */
package com.drabetro.cloud.callera.views;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.drabetro.cloud.utils.ScreenUtils;
import com.zt.player.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StarGroupView extends FrameLayout {

	private ValueAnimator animator;

	/**
	 * Rotation offset in degrees that is added to every ring child's base angle. The rotation task
	 * keeps it within 0 to 360.
	 */
	private float angle = 0f;

	/**
	 * Recomputed on each layout pass. A view width of 1080 on a 1080-pixel screen gives 540 -
	 * 118.8 = 421.2 px.
	 */
	private float radius;


	public StarGroupView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StarGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		VelocityTracker.obtain();
		animator = new ValueAnimator();
		context.getResources().getDimensionPixelSize(R.dimen.DIMEN_41DP);
		//启用自定义子View的绘制顺序
		setChildrenDrawingOrderEnabled(true);
		initAnimator();
		postDelayed(rotateTask, 100);
	}

	/**
	 * Returns the first child whose tag equals "center", or null when no child has that tag.
	 */
	private View findCenterView() {
		for (int i = 0; i < getChildCount(); i++) {
			View childAt = getChildAt(i);
			if ("center".equals(childAt.getTag())) {
				return childAt;
			}
		}
		return null;
	}

	private void updateChildZ() {
		View centerView = findCenterView();
		float v = 1;
		if (centerView != null) {
			//临时将中心View缩放值设置为0.5,保证总比所有的小
			v = centerView.getScaleY();
			centerView.setScaleY(0.5F);
		}
		List<View> dataList = new ArrayList<>();
		for (int i = 0; i < getChildCount(); i++) {
			dataList.add(getChildAt(i));
		}
		// Sorts by scaleY in ascending order. Because the difference is scaled by one million and
		// cast to int, scales closer than one millionth count as equal.
		Collections.sort(dataList, new Comparator<View>() {
			@Override
			public int compare(View o1, View o2) {
				//sort的比较方法，传入的是两个要比较的值，返回1或正数，sort执行变换顺序的算法
				return (int) ((o1.getScaleY() - o2.getScaleY()) * 1000000);
			}
		});

		//设置View的Z值，产生层级框，z轴是从屏幕穿的手机垂直于屏幕表面，距离值越大离用户越近
		//Z轴只有在系统版本5.0以之后才可以正常使用
		float z = 0.1f;
		// The smallest child gets z 0.1 and each larger one gets 0.1 more. With five children, z
		// runs from 0.1 to 0.5.
		for (int i = 0; i < dataList.size(); i++) {
			dataList.get(i).setZ(z);
			z += 0.1f;
		}

		//恢复中心View缩放为原始值
		if (centerView != null) {
			centerView.setScaleY(v);
		}
	}

	private void initAnimator() {
		animator.setDuration(1000);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (float) animation.getAnimatedValue();
				// Each animation frame adds a fifth of the animated value to the ring angle and
				// then places the children again.
				angle += value * 0.2f;
				layoutChildren();
			}
		});
	}

	private void layoutChildren() {
		int count = getChildCount();
		if (count == 0) {
			return;
		}
		//计算每个子View之间的角度差
		float perAngle = 360f / (findCenterView() == null ? count : count - 1);
		int pos = 0;
		for (int i = 0; i < count; i++) {
			View childView = getChildAt(i);
			// Every child gets a square slot 11/50 of the screen width. On a 1080-pixel screen
			// that is 237 px.
			int childWidth = ScreenUtils.getScreenWidth(getContext()) * 11 / 50;
			int childHeight = ScreenUtils.getScreenWidth(getContext()) * 11 / 50;

			//处理中心View
			if ("center".equals(childView.getTag())) {
				int l = getMeasuredWidth() / 2 - childWidth / 2;
				int t = getMeasuredHeight() / 2 - childHeight / 2;
				int r = getMeasuredWidth() / 2 + childWidth / 2;
				int b = getMeasuredHeight() / 2 + childHeight / 2;
				childView.layout(l, t, r, b);
			} else {
				// Worked case: pos 0 with angle 0 gives 270 degrees. Then cos is 0 and sin is -1,
				// so the child sits at the horizontal center below the middle, at cy + radius *
				// cos55.
				float aop = 270 - pos * perAngle + angle;
				double a = aop * Math.PI / 180;
				double s = Math.sin(a);
				double c = Math.cos(a);
				double x = getMeasuredWidth() / 2f - radius * c;
				// 0.9599310885968811 为55°对应的弧度
				double y = getMeasuredHeight() / 2f - (radius * s * (Math.cos(0.9599310885968811)));
				int l = (int) (x - childWidth / 2);
				int t = (int) (y - childHeight / 2);
				int r = (int) (x + childWidth / 2);
				int b = (int) (y + childHeight / 2);
				childView.layout(l, t, r, b);

				//设置子View缩放范围，缩放值在0.65到1之间
				float percent = (float) (0.65f + (0.175f * (1 - Math.sin(a))));
				childView.setScaleX(percent);
				childView.setScaleY(percent);
				pos++;
			}
		}

		//更新所有子view的z值
		updateChildZ();
	}


	/**
	 * Clears any pending tick before posting, so repeated calls never run two loops at once.
	 */
	public void startRotation() {
		removeCallbacks(rotateTask);
		postDelayed(rotateTask, 16);
	}

	private Runnable rotateTask = new Runnable() {
		@Override
		public void run() {
			// At 0.3 degrees per 16 ms tick, a full turn takes about 19 seconds.
			angle += 0.3f;
			angle %= 360;
			layoutChildren();
			postDelayed(this, 16);
		}
	};

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The constructor already posted this task, so removing it first keeps a single loop and
		// avoids doubling the speed.
		removeCallbacks(rotateTask);
		postDelayed(rotateTask, 100);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(rotateTask);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		radius = getMeasuredWidth() / 2f - ScreenUtils.getScreenWidth(getContext()) * 11 / 100f;
		layoutChildren();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		return super.onTouchEvent(event);
	}
}
