/*
 * Floats an emergency-call button over the host activity's bottom-right corner in an
 * application-level window. The constructor queues three steps on the main thread: add the view,
 * show it, then build its slide and fade animators. It also registers onUpdateUI with EventBus so
 * status events can raise or lower the button. Tapping the button opens an urgency dialog, and a
 * chosen number is dialled once the call-permission check passes. release removes the view and
 * unregisters from EventBus.
 */
package com.drabetro.cloud.callera.views;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.EBAudioVoiceVisiEntity;
import com.cmstopcloud.librarys.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class UrgencyFloatWindow implements View.OnClickListener {
	private AnimatorSet showAnimator;
	private AnimatorSet hideAnimator;
	private Activity activity;
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private int offsetX = 20;
	private int offsetY;
	private LinearLayout floatView;
	private ImageView coverView;
	private Handler handler;
	private boolean isAdded = true;
	/**
	 * Set once the slide-out animation starts, so repeated show requests do not restart it. The
	 * reverse animation clears it.
	 */
	private boolean animating;
	/**
	 * True once addFloatView has finished; setVisible waits for it.
	 */
	private boolean viewReady;
	private String phoneNumber;

	public UrgencyFloatWindow(Activity activity) {
		init(activity);
	}


	/**
	 * ACTION_DIAL opens the dialer with the number filled in rather than placing the call. An
	 * empty or null number does nothing.
	 */
	private void callPhone() {
		if (!TextUtils.isEmpty(phoneNumber)) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
			activity.startActivity(intent);
		}
	}

	/**
	 * Posting to the main looper makes the view work run after the constructor returns. The
	 * animators are built last because they need the measured width.
	 */
	private void init(Activity act) {
		activity = act;
		handler = new Handler(act.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				addFloatView();
				setVisible(true);
				initAnimators();
			}
		});
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this, "onUpdateUI", EBAudioVoiceVisiEntity.class);

	}

	private void addFloatView() {
		layoutParams = new WindowManager.LayoutParams();
		windowManager = activity.getWindowManager();

		loadDimens();
		// Gravity RIGHT|BOTTOM makes x and y offsets from the right and bottom edges, and
		// FLAG_NOT_FOCUSABLE keeps key input with the activity.
		layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		floatView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_gy_levitate, null);
		coverView = (ImageView) floatView.findViewById(R.id.iv_cover);
		windowManager.addView(floatView, layoutParams);
		isAdded = true;
		// The view is measured with no limits so getMeasuredWidth is already set when
		// initAnimators runs, before any layout pass.
		floatView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		coverView.setOnClickListener(this);
		layoutParams.y = offsetY;
		layoutParams.x = offsetX;
		windowManager.updateViewLayout(floatView, layoutParams);
		viewReady = true;
	}

	/**
	 * Removal is posted to the main thread. Nothing happens if init has not created the handler.
	 */
	private void hideFloatView() {
		if (handler == null)
			return;
		handler.post(new Runnable() {
			@Override
			public void run() {
				removeFloatView();
			}
		});
	}

	private void removeFloatView() {
		if (floatView != null && isAdded) {
			windowManager.removeViewImmediate(floatView);
			isAdded = false;
		}
	}

	private void loadDimens() {
		// Default position is 60dp up from the bottom and 10dp in from the right.
		int dimensionPixelSize = activity.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_60DP);
		offsetX = activity.getResources().getDimensionPixelOffset(com.zt.player.R.dimen.DIMEN_10DP);
		offsetY = dimensionPixelSize;
	}

	private void initAnimators() {
		float width = floatView.getMeasuredWidth();
		// showAnimator slides the view right by half its width and fades it to half opacity;
		// hideAnimator undoes both, each over 500 ms.
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(floatView, "translationX", 0f, width / 2);
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(floatView, "translationX",width / 2, 0f);
		ObjectAnimator animator3 = ObjectAnimator.ofFloat(floatView, "alpha", 1, 0.5f);
		ObjectAnimator animator4 = ObjectAnimator.ofFloat(floatView, "alpha", 0.5f, 1);
		showAnimator = new AnimatorSet();
		showAnimator.play(animator1).with(animator3);
		showAnimator.setDuration(500);

		hideAnimator = new AnimatorSet();
		hideAnimator.play(animator2).with(animator4);
		hideAnimator.setDuration(500);

	}

	private void checkCallPermission() {
		// If the permission is missing, a request is issued instead and the number is not dialled
		// on this tap.
		if (checkPermissions(new String[]{Manifest.permission.CALL_PHONE})) {
			callPhone();
		}
	}

	private void showFloatView() {
		if (handler == null)
			return;
		handler.post(new Runnable() {
			@Override
			public void run() {
				addBackFloatView();
			}
		});
	}

	/**
	 * Re-adds the same view with the saved layout params. This is skipped if the view is already
	 * attached or has been released.
	 */
	private void addBackFloatView() {
		if (floatView != null && !isAdded) {
			windowManager.addView(floatView, layoutParams);
			isAdded = true;
		}
	}

	private void moveFloatView(boolean move) {
		// Because y counts from the bottom, adding 53dp lifts the button, e.g. to 113dp above the
		// bottom edge.
		if (move)
			layoutParams.y = offsetY + activity.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_53DP);
		else
			layoutParams.y = offsetY;

		// While the view is detached the new position is kept in layoutParams and applies when
		// addBackFloatView re-adds it.
		if (isAdded)
			windowManager.updateViewLayout(floatView, layoutParams);
	}

	/**
	 * 检查权限
	 */
	protected boolean checkPermissions(String[] permissions) {
		// Runtime permissions start at API 23, so older versions count as granted.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		}
		List<String> needRequestPermissionList = new ArrayList<>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				needRequestPermissionList.add(permission);
			}
		}
		// If any permission is missing, the whole array is requested with code 100 and false is
		// returned. The outcome arrives in the activity's permission callback.
		if (needRequestPermissionList.size() > 0) {
			ActivityCompat
					.requestPermissions(activity, permissions, 100);
			return false;
		}
		return true;
	}


	public void playAnimation(int show){
		if (!isAdded)
			return;
		// 0 reverses the slide and fade. Any other value starts the slide-out once, until it is
		// reversed.
		if (show==0){
			animating=false;
			hideAnimator.start();
		}else {
			if (!animating){
				animating=true;
				showAnimator.start();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_cover) {
			DialogUtils.getInstance(activity).createUrgencyDialog(new DialogUtils.OnUrgencyActionClickListener() {
				@Override
				public void onPhoneCall(String phone) {
					phoneNumber = phone;
					checkCallPermission();
				}
			});
		}
	}

	public void onUpdateUI(EBAudioVoiceVisiEntity entity) {
		// Events are ignored after release or while the view is GONE. Status 1 puts the button at
		// its base height, 2 raises it, and other values change nothing.
		if (floatView == null || floatView.getVisibility() == View.GONE) {
			return;
		}

		switch (entity.status) {
			case 1:
				moveFloatView(false);
				break;
			case 2:
				moveFloatView(true);
				break;
		}
	}

	public void release() {
		if (floatView != null) {
			if (isAdded) {
				// Unlike removeFloatView, this removes the view immediately on the calling thread
				// rather than through the handler.
				windowManager.removeViewImmediate(floatView);
				isAdded = false;
			}
			floatView = null;
		}
		activity = null;
		windowManager = null;
		EventBus.getDefault().unregister(this);
	}

	public void setVisible(final boolean visible) {
		// A show request made before addFloatView has run is retried every 500 ms until viewReady
		// is set. A hide request is passed on at once.
		if (!viewReady && visible) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					setVisible(visible);
					handler.removeCallbacks(this);
				}
			}, 500);
		} else {
			if (visible) {
				showFloatView();
			} else {
				hideFloatView();
			}
		}
	}
}
