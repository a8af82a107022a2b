/*
 * Inflates its own layout and fills it from a LevelEntity: first the current level's icon and
 * name, then the next level's icon, name and growth. With no next level, the next-level block is
 * hidden and left unfilled.
 */
package com.drabetro.cloud.cjy.task.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cj.yun.sheke.R
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.cjy.task.entity.LevelEntity
import com.nostra13.universalimageloader.core.ImageLoader

/**
 * The level ladder: the member's level, then the next level with the growth it takes (hidden at
 * the top level).
 */
class TaskGradeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, def: Int = 0
) : LinearLayout(context, attrs, def) {

    init {
        LayoutInflater.from(context).inflate(R.layout.task_grade_view, this)
    }

    fun setData(entity: LevelEntity) {
        // Both icons share one set of options with the same placeholder drawable.
        val options = ImageOptionsUtils.getOptions(R.drawable.icon_load_grade)
        // A missing my_level passes null for both the icon and the name.
        ImageLoader.getInstance().displayImage(entity.my_level?.level_icon, findViewById<ImageView>(R.id.currentGradeIcon), options)
        findViewById<TextView>(R.id.currentGradeTV).text = entity.my_level?.level_name
        val next = entity.next_level
        findViewById<View>(R.id.nextGradeLayout).visibility = if (next == null) View.GONE else View.VISIBLE
        // Returns here so nothing below reads a null next level.
        if (next == null) return
        ImageLoader.getInstance().displayImage(next.icon_url, findViewById<ImageView>(R.id.nextGradeIcon), options)
        findViewById<TextView>(R.id.nextGradeTV).text = next.name
        // The growth goes into the grade_growth format as an int.
        findViewById<TextView>(R.id.nextGrowthTV).text = context.getString(R.string.grade_growth, next.growth)
    }
}
