/*
 * Builds and shows two dialogs on the custom_dialog style: a centred message box with up to two
 * buttons, and a bottom sheet listing PersonAttr entries as check boxes. Each method inflates its
 * layout, paints a background through ShapeUtils, wires up the views, sizes the window and then
 * calls show. Callers therefore get back a dialog that is already visible and that they must
 * dismiss themselves.
 */
package com.drabetro.cloud.rongjun.code

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cj.yun.sheke.R
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.utils.ScreenUtils
import com.cmstopcloud.librarys.utils.DialogUtils

class DialogHelper {

    companion object {

        /**
         * 中间弹窗
         * @param context Context
         * @param title String
         * @param content String
         * @param firstBtnText String?
         * @param secondBtnText String?
         * @param listener OnAlertDialogListener
         * @return Dialog
         */
        fun showReasonDialog(context: Context, title: String,
                       content: String?,
                       firstBtnText: String?,
                       secondBtnText: String?,
                       listener: DialogUtils.OnAlertDialogListener?): Dialog {
            val dialog = Dialog(context, R.style.custom_dialog)
            val inflater: LayoutInflater = LayoutInflater.from(context)
            val view: View = inflater.inflate(R.layout.rongjun_center_reason_dialog_view, null)
            var radius = context.resources.getDimension(com.zt.player.R.dimen.DIMEN_4DP)
            // The message box gets a 4dp corner radius and a 1dp border in color_dedede over a
            // white fill.
            view.background = ShapeUtils.createRectangleGradientDrawableWithBorder(radius, ContextCompat.getColor(context, R.color.color_dedede), Color.WHITE, context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_1DP))
            dialog.setContentView(view)
            val titleTV: TextView = view.findViewById(R.id.titleTV)
            // An empty title, content or first-button text hides that view instead of leaving a
            // blank gap. The text is still assigned, so a null simply leaves the view empty.
            titleTV.visibility = if(TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
            titleTV.text = title
            val contentTV: TextView = view.findViewById(R.id.contentTV)
            contentTV.visibility = if(TextUtils.isEmpty(content)) View.GONE else View.VISIBLE
            contentTV.text = content
            // Long content can scroll inside the TextView, within whatever height the layout gives
            // it.
            contentTV.movementMethod = ScrollingMovementMethod.getInstance()
            val oneBtn: TextView = view.findViewById(R.id.oneBtn)
            oneBtn.visibility = if(TextUtils.isEmpty(firstBtnText)) View.GONE else View.VISIBLE
            oneBtn.setText(firstBtnText)
            // Both buttons hand the listener, the dialog and the button itself to their click
            // handlers, and listener may be null.
            oneBtn.setOnClickListener(OneButtonClickListener(listener, dialog, oneBtn))
            val twoBtn: TextView = view.findViewById(R.id.twoBtn)
            val lineView: View = view.findViewById(R.id.lineView)
            // The divider lineView is shown or hidden together with the second button, so a
            // one-button dialog shows no stray separator.
            if (TextUtils.isEmpty(secondBtnText)) {
                twoBtn.visibility = View.GONE
                lineView.visibility = View.GONE
            } else {
                twoBtn.visibility = View.VISIBLE
                lineView.visibility = View.VISIBLE
            }
            twoBtn.text = secondBtnText
            twoBtn.setOnClickListener(TwoButtonClickListener(listener, dialog, twoBtn))
            val window: Window? = dialog.getWindow()
            val params: WindowManager.LayoutParams? = window?.attributes
            // The width is fixed at 270dp, and a dim amount of 0 leaves the screen behind the box
            // undimmed.
            params?.width = context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_270DP)
            window?.setGravity(Gravity.CENTER)
            window?.setDimAmount(0f)
            dialog.show()
            return dialog
        }

        fun showVeteranSelectDialog(context: Context, list: List<PersonAttr>, function: ((List<PersonAttr>)->Unit)?): Dialog {
            val dialog = Dialog(context, R.style.custom_dialog)
            val inflater: LayoutInflater = LayoutInflater.from(context)
            val view: View = inflater.inflate(R.layout.rongjun_veteran_select_dialog_view, null)
            var radius = context.resources.getDimension(com.zt.player.R.dimen.DIMEN_10DP)
            // Of the eight radius values, the first four are 10dp and the last four are 0, so only
            // part of the outline is rounded for this bottom-anchored sheet.
            view.background = ShapeUtils.createRectangleGradientDrawable(floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f), ContextCompat.getColor(context, R.color.color_ffffff))
            dialog.setContentView(view)
            val cancelTV: View = view.findViewById(R.id.cancelTV)
            cancelTV.setOnClickListener(CancelClickListener(dialog))
            val certainTV: View = view.findViewById(R.id.certainTV)
            val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(context)
            val adapter = PersonAttrAdapter(context)
            recyclerView.adapter = adapter
            adapter.setList(list)
            certainTV.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The callback receives the adapter's list as a whole rather than a filtered
                    // selection, so the caller must check each item's selected flag. The dialog
                    // closes whether or not a callback was given.
                    if(function != null){
                        val selectedList: List<PersonAttr> = adapter.list
                        function(selectedList)
                    }
                    dialog.dismiss()
                }
            })
            val window: Window? = dialog.getWindow()
            window?.setGravity(Gravity.BOTTOM)
            window?.setWindowAnimations(R.style.AnimBottom)
            val params: WindowManager.LayoutParams? = window?.attributes
            // The sheet spans the full screen width at a fixed 240dp height, and setAttributes
            // applies the edited params to the window.
            params?.width = ScreenUtils.getScreenWidth(context)
            params?.height = context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_240DP)
            window?.setAttributes(params)
            dialog.show()
            return dialog
        }

    }
}
