package com.chad.library.adapter.base.b

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

class a_2 @JvmOverloads constructor(private val a: Float = 0f) : b_2 {
    /**
     * Fades the view from the given start alpha to fully opaque over 300 ms at constant speed.
     */
    override fun a(view: View): Array<Animator> {
        val animator = ObjectAnimator.ofFloat(view, "alpha", a, 1f)
        animator.setDuration(300)
        animator.interpolator = LinearInterpolator()
        return arrayOf(animator)
    }
}
