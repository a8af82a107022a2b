/*
 * Builds and shows the task-center pop-ups. Each function inflates a layout, wraps it in a Dialog
 * with the custom_dialog style, fills its views and calls show() before returning the dialog. The
 * two grade dialogs return null and show nothing when given a null entity; the other three return
 * a shown dialog. Tapping the root view closes the grade and sign-in dialogs. The unit-selection
 * dialog closes through its two buttons, and the unit-success dialog closes itself through a
 * Timer.
 */
package app.task.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cj.yun.sheke.R
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.cjy.task.entity.GradeEntity
import com.cmstopcloud.librarys.utils.BgTool
import com.cmstopcloud.librarys.utils.DialogUtils
import com.nostra13.universalimageloader.core.ImageLoader
import java.util.Timer
import java.util.TimerTask

/**
 * 任务弹窗工厂
 */
class TaskDialogs {

    companion object TaskDialogFactory {
        /**
         * 等级升级弹窗
         */
        fun showUpgradeDialog(context: Context, entity: GradeEntity?): Dialog? {
            // A null entity yields null and no dialog, so callers must handle a null result.
            if (entity == null) {
                return null
            }
            // With a null parent, the layout_ attributes of the XML root are ignored.
            val view = LayoutInflater.from(context).inflate(R.layout.task_upgrade_dialog, null)
            val upgradeDialog = Dialog(context, R.style.custom_dialog)
            upgradeDialog.setContentView(view)
            val gradeNameTV = view.findViewById<TextView>(R.id.gradeNameTV)
            val deleteTV = view.findViewById<TextView>(R.id.deleteTV)
            // A null name becomes an empty string, so format and indexOf below get a non-null
            // value.
            val gradeName = entity.name ?: ""
            val content = String.format(context.getString(R.string.upgrade_congratulation_text), gradeName)
            val sp = SpannableString(content)
            // The 16dp span runs from the first place the grade name appears in the formatted text
            // to the end of the text. Any text after the name is enlarged too; if the text ends
            // with the name, only the name changes size.
            sp.setSpan(
                AbsoluteSizeSpan(context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_16DP)),
                content.indexOf(gradeName),
                content.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            gradeNameTV.text = sp
            // Gives deleteTV the delete glyph in white. The dialog itself closes through the root
            // view's click listener, which gets any tap that no child view consumes.
            BgTool.setTextColorAndIcon(context, deleteTV, R.string.text_icon_delete, R.color.color_ffffff, true)
            view.setOnClickListener { upgradeDialog.dismiss() }
            upgradeDialog.show()
            return upgradeDialog
        }

        /**
         * 等级礼包弹窗
         */
        fun showGradeGiftDialog(context: Context, entity: GradeEntity?): Dialog? {
            if (entity == null) {
                return null
            }
            val dialogView = LayoutInflater.from(context).inflate(R.layout.task_grade_gift_dialog, null)
            val giftDialog = Dialog(context, R.style.custom_dialog)
            giftDialog.setContentView(dialogView)
            val giftNameTV = dialogView.findViewById<TextView>(R.id.giftNameTV)
            val giftImageView = dialogView.findViewById<ImageView>(R.id.giftImageView)
            val giftInfoTV = dialogView.findViewById<TextView>(R.id.giftInfoTV)
            val deleteTV = dialogView.findViewById<TextView>(R.id.deleteTV)
            giftNameTV.text = entity.name
            // Loads icon_url into the image view through the shared loader, with options built
            // from the icon_load drawable.
            ImageLoader.getInstance().displayImage(entity.icon_url, giftImageView, ImageOptionsUtils.getOptions(R.drawable.icon_load))
            giftInfoTV.text = entity.desc
            BgTool.setTextColorAndIcon(context, deleteTV, R.string.text_icon_delete, R.color.color_ffffff, true)
            dialogView.setOnClickListener { giftDialog.dismiss() }
            giftDialog.show()
            return giftDialog
        }

        /**
         * 签到成功弹窗
         */
        fun showSignInSuccessDialog(context: Context, signInDays: Int, integral: Int): Dialog {
            val view = LayoutInflater.from(context).inflate(R.layout.task_center_sign_in_success_dialog, null)
            val signInDialog = Dialog(context, R.style.custom_dialog)
            signInDialog.setContentView(view)
            val signInNumDayTV = view.findViewById<TextView>(R.id.signInNumDayTV)
            // signInDays fills the placeholder of sign_in_num_day, and integral below fills the
            // placeholder of congratulation_integral_num.
            val signText = String.format(context.getString(R.string.sign_in_num_day), signInDays)
            signInNumDayTV.text = signText
            val integralNumTV = view.findViewById<TextView>(R.id.integralNumTV)
            val integralText = String.format(context.getString(R.string.congratulation_integral_num), integral)
            val sp = SpannableString(integralText)
            // The 20dp span starts at the fixed index 4 and runs to the end, so the formatted
            // string needs at least 4 characters or setSpan throws. The characters before index 4
            // keep the view's own size.
            sp.setSpan(
                AbsoluteSizeSpan(context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_20DP)),
                4,
                integralText.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            integralNumTV.text = sp
            view.setOnClickListener { signInDialog.dismiss() }
            signInDialog.show()
            return signInDialog
        }

        /**
         * 选择部门成功弹窗
         */
        fun showSelectUnitSuccessDialog(context: Context, showTimeSeconds: Int = 2): Dialog {
            val view = LayoutInflater.from(context).inflate(R.layout.task_select_unit_success_view, null)
            view.background = ShapeUtils.createRectangleGradientDrawable(
                context.resources.getDimension(com.zt.player.R.dimen.DIMEN_8DP),
                ContextCompat.getColor(context, R.color.color_BF000000)
            )
            val selectDialog = Dialog(context, R.style.custom_dialog)
            selectDialog.setContentView(view)
            // Edits the window's attribute object in place before show(), making the window a
            // 110dp square.
            selectDialog.window?.attributes?.let { layoutParams ->
                layoutParams.width = context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_110DP)
                layoutParams.height = context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_110DP)
            }
            selectDialog.window?.setGravity(Gravity.CENTER)
            // A dim amount of 0 leaves the screen behind this dialog undimmed.
            selectDialog.window?.setDimAmount(0f)
            // A value of 0 or below schedules no timer, so the dialog stays open until something
            // else dismisses it.
            if (showTimeSeconds > 0) {
                val timer = Timer()
                val task = object : TimerTask() {
                    // Runs on the Timer's own thread: closes the dialog if it is still shown, and
                    // cancels the timer either way.
                    override fun run() {
                        if (selectDialog.isShowing) {
                            selectDialog.dismiss(); timer.cancel()
                        } else {
                            timer.cancel()
                        }
                    }
                }
                // The delay is in milliseconds: with the default of 2, the task runs once after
                // 2000 ms. Cancelling the timer inside the task lets the timer's thread end.
                timer.schedule(task, 1000L * showTimeSeconds)
            }
            // show() runs after scheduling, so the delay counts from just before the dialog
            // appears.
            selectDialog.show()
            return selectDialog
        }

        /**
         * 选择部门弹窗
         */
        fun showSelectUnitDialog(context: Context, listener: DialogUtils.OnAlertDialogListener): Dialog {
            val view = LayoutInflater.from(context).inflate(R.layout.task_select_unit_dialog_view, null)
            view.background = ShapeUtils.createRectangleGradientDrawableWithBorder(
                context.resources.getDimension(com.zt.player.R.dimen.DIMEN_8DP),
                ContextCompat.getColor(context, R.color.color_dedede),
                Color.WHITE,
                context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_1DP)
            )
            val dialog = Dialog(context, R.style.custom_dialog)
            dialog.setContentView(view)
            val oneBtn = view.findViewById<TextView>(R.id.oneBtn)
            // Each button dismisses the dialog first and then calls the listener with the dialog
            // and the tapped button. oneBtn maps to the negative callback and twoBtn to the
            // positive one.
            oneBtn.setOnClickListener { dialog.dismiss(); listener.onNegativeClick(dialog, oneBtn) }
            val twoBtn = view.findViewById<TextView>(R.id.twoBtn)
            twoBtn.setOnClickListener { dialog.dismiss(); listener.onPositiveClick(dialog, twoBtn) }
            // Only the width is set, to 280dp; the height keeps the window's own value.
            dialog.window?.attributes?.let { layoutParams ->
                layoutParams.width = context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_280DP)
            }
            dialog.window?.setGravity(Gravity.CENTER)
            // Dims the screen behind this dialog slightly (0.19), unlike the undimmed success
            // dialog.
            dialog.window?.setDimAmount(0.19f)
            dialog.show()
            return dialog
        }
    }
}
