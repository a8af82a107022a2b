/*
 * Paints a RecyclerView's background as one image that scrolls with the list, stretched to the
 * list's width and followed by a plain color where the image ends. On each onDraw it works out how
 * far the list has scrolled by caching the top edge of every item it sees, keyed by adapter
 * position. Gaps in that cache are filled from the heights of visible neighbours. The distance is
 * then scaled into image rows and drawn band by band down the view, which needs the image sizes
 * that the constructor's loadCover call sets.
 */
package com.drabetro.cloud.callera.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.utils.ScreenUtils;

public class ScrollBackgroundDecoration extends RecyclerView.ItemDecoration {
	//缓存Item高度
	SparseArray<Integer> offsets;
	private int childCount;
	/**
	 * Scroll distance of the list in pixels, recomputed on every draw. It is an Integer because a
	 * cache lookup that misses returns null.
	 */
	private Integer scrollOffset;//最终的计算结果
	//背景图片
	private int resId;
	private Bitmap cover;
	private int coverHeight;
	private int coverWidth;
	private Paint bitmapPaint;
	//背景颜色
	private Paint bgPaint;
	//上下文
	private Context context;

	private Rect srcRect, dstRect;
	private boolean loaded = false;
	private View firstChild;
	private View upperChild;
	private View previousChild;
	private Integer bottomOffset;

	public ScrollBackgroundDecoration(Context context, int resId) {
		this.context = context;
		this.resId = resId;
		loadCover();

		bitmapPaint = new Paint();
		bgPaint = new Paint();
		bgPaint.setColor(context.getResources().getColor(R.color.color_c5f0ff));
		bgPaint.setAntiAlias(true);

		srcRect = new Rect();
		dstRect = new Rect();
		offsets = new SparseArray<Integer>();
	}

	/**
	 * Floor division, so negative values round down: quotient(-5, 800) is -1, not 0.
	 */
	private int quotient(int a, int b) {
		return (int) Math.floor((double) a / b);
	}

	/**
	 * For positive b the result lies in 0..b-1, e.g. remainder(-5, 800) is 795.
	 */
	public int remainder(int a, int b) {
		return a - quotient(a, b) * b;
	}

	/**
	 * Above API 21 the drawable is rendered at its intrinsic size into an RGB_565 bitmap, which
	 * has no alpha. Otherwise the resource is decoded directly.
	 */
	private Bitmap loadBitmap(int resId) {
		Bitmap bmp;
		if (Build.VERSION.SDK_INT > 21) {
			Drawable drawable = context.getDrawable(resId);
			bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable
					.getIntrinsicHeight(), Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bmp);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
		} else {
			bmp = BitmapFactory.decodeResource(context.getResources(), resId);
		}
		return bmp;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDraw(c, parent, state);

		childCount = parent.getChildCount();

		if (childCount == 0) {
			scrollOffset = 0;
		} else {//如果有子view

			//第一个view:用于计算边界，绘制背景
			firstChild = parent.getChildAt(0);
			int firstPosition = parent.getChildAdapterPosition(firstChild);

			// Before anything is cached, the first visible item sets the zero point.
			if (offsets.size() == 0) {
				scrollOffset = 0;
				offsets.put(firstPosition, scrollOffset);
			} else {
				scrollOffset = offsets.get(firstPosition);
			}

			// The first visible item is uncached, so tops are worked out upward from the bottom
			// visible item. Each upper top is the lower top minus the upper item's height, e.g. a
			// bottom item at 900 and an upper item 300 high give 600. This only fills values if
			// the bottom item is already cached.
			if (scrollOffset == null) {
				//找到最大索引
				int bottomPosition = firstPosition + childCount - 1;
				bottomOffset = offsets.get(bottomPosition);
				//从底部向上推算各Item的开始值
				for (int i = childCount - 2, position = bottomPosition - 1; i >= 0; i--, position--) {
					Integer value = offsets.get(position);
					if (value == null && bottomOffset != null) {
						upperChild = parent.getChildAt(i);
						if (upperChild == null)//view被回收了
							break;
						//找到上一个view是开始值
						value = bottomOffset - upperChild.getHeight();
						offsets.put(position, value);
					}
					bottomOffset = value;
				}
				scrollOffset = offsets.get(firstPosition);
			} else {
				//从第一个Item向下补全缓存中缺少的值
				Integer offset = scrollOffset;
				for (int i = 1, position = firstPosition + 1; i < childCount; i++, position++) {
					Integer value = offsets.get(position);
					if (value == null) {
						//找到前一个view
						previousChild = parent.getChildAt(i - 1);
						if (previousChild == null)//view被回收了
							break;
						//前一个view填充的值加上自己的高度为当前view的值
						value = offset + previousChild.getHeight();
						offsets.put(position, value);
					}
					offset = value;
				}
			}

			if (scrollOffset == null) {
				scrollOffset = 0;
			} else {
				// getTop is zero or negative when the first item is partly scrolled off, so
				// subtracting it adds the hidden part: a cached top of 600 and getTop of -40 give
				// 640.
				scrollOffset = scrollOffset - firstChild.getTop();
			}
		}

		int bottom = parent.getHeight();
		int right = parent.getWidth();
		// Worked case: a 1080x1920 list and a 360-wide image give dwScale 3 and scaleHeight 640
		// image rows per screen. A scroll of 600 maps to image rows 200 to 840.
		float dwScale = (float) right / coverWidth;//缩放比
		int scaleHeight = Math.round(coverWidth * ((float) bottom / right));

		//绘制背景,滚动的位置/缩放比例=缩放后实际滚动位置
		int from = Math.round(scrollOffset / dwScale);
		int to = from + scaleHeight;

		// Image row ranges are split at multiples of coverHeight. With coverHeight 800, the range
		// 200..840 spans bands 0 and 1.
		int fromQuotient = quotient(from, coverHeight);
		int toQuotient = quotient(to, coverHeight);

		// Drawing starts ScreenUtils.topOffset pixels above the canvas top.
		int startY = -ScreenUtils.topOffset;
		for (int i = fromQuotient; i <= toQuotient; i++) {
			int nextFrom = (i + 1) * coverHeight;

			int endY = 0;
			int startQuotient = 0;
			int endQuotient = 0;
			// In the last band the range ends inside this image-height step, so the band stretches
			// to the bottom of the view.
			if (to < nextFrom) {
				startQuotient = remainder(from, coverHeight);
				endQuotient = remainder(to, coverHeight);
				endY = bottom;
				nextFrom = to;
			} else if (to == nextFrom) {
				startQuotient = remainder(from, coverHeight);
				endQuotient = coverHeight;
				endY = bottom;
				nextFrom = to;
			} else {
				startQuotient = remainder(from, coverHeight);
				endQuotient = coverHeight;
				endY = (int) ((endQuotient - startQuotient) * dwScale) + startY;
			}

			srcRect.left = 0;
			srcRect.top = startQuotient;
			srcRect.right = coverWidth;
			srcRect.bottom = endQuotient;

			dstRect.left = 0;
			dstRect.top = startY;
			dstRect.right = right;
			dstRect.bottom = endY;

			// Only band index 0, which covers the image's own rows, draws the bitmap. Bands past
			// the image's height get the solid color, so the image is not repeated.
			if (i == 0) {
                c.drawBitmap(cover, srcRect, dstRect, bitmapPaint);
            } else {
				c.drawRect(dstRect, bgPaint);
			}
			startY = endY;
			from = nextFrom;
		}
	}


	/**
	 * The image loads once per instance because of the loaded flag, and any old bitmap is recycled
	 * first. coverWidth and coverHeight must be set before onDraw divides by them.
	 */
	public synchronized void loadCover() {
		if (!loaded) {
			if (cover != null) {
				cover.recycle();
				cover = null;
			}
			cover = loadBitmap(resId);
			coverHeight = cover.getHeight();
			coverWidth = cover.getWidth();
			loaded = true;
		}
	}
}
