/*
 * Tints drawables with a single color or with a full ColorStateList.
 */
package com.drabetro.cloud.cjy.home

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

class DrawableTintUtils {

    companion object {

        fun tintWithColor(drawable: Drawable?, @ColorInt color: Int): Drawable? {
            // Wraps the color in a single-color state list, so every state gets the same tint.
            return tint(drawable, ColorStateList.valueOf(color))
        }


        fun tint(drawable: Drawable?, colorStateList: ColorStateList?): Drawable? {
            var drawable = drawable
            // If the drawable or the color list is null, the method returns null rather than the
            // untinted drawable. mutate gives the wrapped drawable its own state, so the tint does
            // not spread to other drawables loaded from the same resource.
            if (drawable != null && colorStateList != null) {
                drawable = DrawableCompat.wrap(drawable).mutate()
                DrawableCompat.setTintList(drawable, colorStateList)
                return drawable
            }
            return null
        }
    }
}
