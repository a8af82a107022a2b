/*
 * Floats a heart up from the centre of this frame on each addLike call. Each call adds a new
 * ImageView, then runs its own animator set that moves the heart up by a dimension while fading it
 * from full to clear over 1200 ms. When that set ends, the heart's view is removed. Because every
 * call makes its own view and animator, several hearts can rise at once without sharing any state.
 */
package com.drabetro.cloud.cjy.live.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.cj.yun.sheke.R

/** A like button from which a heart floats up and fades each time addLike is called. */
class FlowLikeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    init {
        // Lets rising hearts draw past this frame's own bounds instead of being cut off at its top
        // edge.
        clipChildren = false
    }

    fun addLike() {
        val heart = ImageView(context)
        heart.setImageResource(R.drawable.live_shopping_flow_heart)
        addView(heart, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        val rise = ObjectAnimator.ofFloat(heart, "translationY", 0f, -resources.getDimension(com.zt.player.R.dimen.DIMEN_154DP))
        val fade = ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f)
        AnimatorSet().apply {
            playTogether(rise, fade)
            duration = 1200
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Removing each heart when its animation ends keeps faded hearts from piling
                    // up as invisible children after many likes.
                    removeView(heart)
                }
            })
            start()
        }
    }
}
