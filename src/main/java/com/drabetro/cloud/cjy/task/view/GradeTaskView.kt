/*
 * Shows a card with a title and a list of task rows. Each row has an icon, a name and an orange
 * "+growth" label, and a divider follows it inside listLayout. showTasks replaces the rows and
 * keeps the list so isAllAccomplished can check it later. showAccomplished hides the data area and
 * shows the mission-accomplished empty state through loadingView instead. Both paths end by giving
 * the whole view a white rounded background.
 */
package com.drabetro.cloud.cjy.task.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cj.yun.sheke.R
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.cjy.task.entity.TaskEntity
import com.drabetro.cloud.views.LoadingView
import com.drabetro.cloud.views.RoundedBackgroundDrawable
import com.nostra13.universalimageloader.core.ImageLoader
import kotlinx.android.synthetic.main.task_grade_task_view.view.*

class GradeTaskView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, def: Int = 0
) : FrameLayout(context, attributeSet, def) {

    // Only showTasks writes this, and isAllAccomplished reads it, so before the first showTasks
    // call it is an empty list.
    private var tasks: List<TaskEntity> = ArrayList()

    init {
        LayoutInflater.from(context).inflate(R.layout.task_grade_task_view, this)
    }

    private fun addTaskItem(taskEntity: TaskEntity) {
        // The row is inflated without a parent, so it has no layout params of its own; the ones
        // built next fix its height at 70dp.
        val taskView =
            LayoutInflater.from(context).inflate(R.layout.task_grade_task_view_item_view, null)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelSize(R.dimen.DIMEN_70DP)
        )
        taskView.layoutParams = layoutParams
        val imageView = taskView.findViewById<ImageView>(R.id.itemIconView)
        // The icon loads asynchronously through Universal Image Loader, using the options built
        // from the icon_load drawable.
        ImageLoader.getInstance()
            .displayImage(taskEntity.icon, imageView, ImageOptionsUtils.getOptions(R.drawable.icon_load))
        val textView = taskView.findViewById<TextView>(R.id.itemTV)
        textView.text = taskEntity.name
        val growthTV = taskView.findViewById<TextView>(R.id.itemNumTV)
        growthTV.text = buildGrowthText(taskEntity.growth)
        listLayout.addView(taskView)
        // A 1dp divider is added after every row, including the last one, so the list always ends
        // with a line.
        val line = View(context)
        line.setBackgroundColor(resources.getColor(R.color.color_F2F4F6))
        val layoutParams1 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,resources.getDimensionPixelSize(R.dimen.DIMEN_1DP))
        line.layoutParams = layoutParams1
        listLayout.addView(line)
    }

    private fun applyRoundedBackground() {
        val dp75 = resources.getDimensionPixelSize(R.dimen.DIMEN_7D5P)
        val color = resources.getColor(R.color.color_C1C1C1)
        val radius = resources.getDimension(R.dimen.DIMEN_6DP)
        // The same 6dp value is passed for all eight radius entries, and the four booleans are all
        // true.
        background = RoundedBackgroundDrawable(
            dp75,
            color,
            0,
            0,
            Color.WHITE,
            floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius),
            booleanArrayOf(true, true, true, true)
        )
    }

    private fun buildGrowthText(num: String): SpannableString {
        val addText = "+$num"
        // For num "10" the text becomes "+10" followed by two spaces and the growth string. The
        // orange span covers indices 0 to 3, which is only "+10".
        val text = addText + "  " + resources.getString(R.string.growth)
        val spannableString = SpannableString(text)
        //设置成橘黄色
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FA8937)),
            0, addText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return spannableString
    }

    fun isAllAccomplished(): Boolean {
        // An empty list skips the loop and returns true, so no tasks counts as all accomplished.
        if (tasks.isNotEmpty()) {
            for(item in tasks) {
                if (!item.isAccomplished()) {
                    return false
                }
            }
        }
        return true
    }

    fun showTasks(title: String, tasksEntity: List<TaskEntity>) {
        tasks = tasksEntity
        // Old rows are removed before the empty check. An empty list therefore leaves a blank
        // list, with the previous title and background unchanged.
        listLayout.removeAllViews()
        if (tasksEntity.isEmpty()) {
            return
        }
        titleTV.text = title
        for(task in tasksEntity) {
            addTaskItem(task)
        }
        // The background is applied only when at least one row was added.
        applyRoundedBackground()
    }

    fun showAccomplished() {
        dataLayout.visibility = View.GONE
        loadingView.showEmpty(R.drawable.image_mission_accomplished, R.string.mission_accomplished)
        applyRoundedBackground()
    }
}
