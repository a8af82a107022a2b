/*
 * Binds task rule entries into a refreshable list: the adapter inflates one row layout per item,
 * hands each entity to the row holder and sets the row background by position. The holder fills
 * the name and time text and builds the points line, coloring only its operation part.
 */
package app.task.rule.ui

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.cjy.task.entity.TaskRuleEntity
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter
import com.cmstopcloud.librarys.views.refresh.RefreshAdapter
import com.zt.player.R

class TaskRuleAdapter(
    context: Context
): RefreshAdapter<TaskRuleEntity>(context) {
    override fun onCreateItemViewHolder(viewGroup: ViewGroup?, viewType: Int): RecyclerViewWithHeaderFooter.BaseViewHolder {
        // The layout is inflated with a null parent, so layout_ attributes on the row's root view
        // are not applied.
        return TaskRuleHolder(
            LayoutInflater.from(mContext).inflate(
                com.cj.yun.sheke.R.layout.task_center_integral_detail_item_view, null
            )
        )
    }

    override fun onBindItemViewHolder(viewHolder: RecyclerViewWithHeaderFooter.BaseViewHolder?, position: Int) {
        if (viewHolder is TaskRuleHolder) {
            val entity = mList[position]
            viewHolder.bind(entity)
            // The background is set on every bind, not only at position 0, because holders are
            // recycled; without the else branch a row reused from the top would keep its rounded
            // corners.
            when (position) {
                0 -> {
                    // only the first item gets rounded top corners
                    val raidus = mContext.resources.getDimension(R.dimen.DIMEN_8DP)
                    viewHolder.itemView.background = ShapeUtils.createRectangleGradientDrawable(
                        floatArrayOf(
                            raidus, raidus, raidus, raidus, 0f, 0f, 0f, 0f
                        ), Color.WHITE
                    )
                }
                else -> {
                    viewHolder.itemView.setBackgroundColor(Color.WHITE)
                }
            }
        }
    }


    class TaskRuleHolder(
        itemView: View
    ) : RecyclerViewWithHeaderFooter.BaseViewHolder(itemView) {

        /**
         * Views are looked up once per holder, so bind only assigns text.
         */
        private val nameView = itemView.findViewById<TextView>(com.cj.yun.sheke.R.id.nameTV)
        private val timeView = itemView.findViewById<TextView>(com.cj.yun.sheke.R.id.timeTV)
        private val integralView = itemView.findViewById<TextView>(com.cj.yun.sheke.R.id.integralNumTV)

        fun bind(entity: TaskRuleEntity) {
            nameView.text = entity.task_name
            timeView.text = entity.time_format
            val context = itemView.context
            // A null operation becomes empty, which makes the span below zero-length; for
            // operation "+5" the text is "+5", two spaces and the credits string, and only
            // characters 0 to 1 get the orange color.
            val operation = entity.operation?: ""
            val content = (operation + "  "
                    + context.getString(com.cj.yun.sheke.R.string.credits))
            val stringBuilder = SpannableString(content)
            stringBuilder.setSpan(
                    ForegroundColorSpan(
                            ContextCompat.getColor(
                                    context,
                                    com.cj.yun.sheke.R.color.color_FA8937
                            )
                    ), 0,
                    operation.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            integralView.text = stringBuilder
        }
    }
}
