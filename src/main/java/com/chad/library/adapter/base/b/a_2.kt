/*
 * Supplies a fade-in animation for list items, raising a view's alpha from a start value to fully
 * opaque.
 */
package com.chad.library.adapter.base.b

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.chad.library.adapter.base.animation.BaseAnimation

class a_2 @JvmOverloads constructor(private val a: Float = 0f) : BaseAnimation {
    override fun animators(view: View): Array<Animator> {
        val animator = ObjectAnimator.ofFloat(view, "alpha", a, 1f)
        animator.setDuration(300)
        animator.interpolator = LinearInterpolator()
        return arrayOf(animator)
    }
}
