package com.drabetro.cloud.rongjun.code

import android.app.Dialog
import android.view.View

import com.cmstopcloud.librarys.utils.DialogUtils

/**
 * The first button of DialogHelper's reason dialog: closes it, then tells the listener (negative).
 */
class OneButtonClickListener(private val listener: DialogUtils.OnAlertDialogListener?,
                             private val dialog: Dialog, private val button: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        listener?.onNegativeClick(dialog, button)
    }
}

/**
 * The second button of the reason dialog: closes it, then tells the listener (positive).
 */
class TwoButtonClickListener(private val listener: DialogUtils.OnAlertDialogListener?,
                             private val dialog: Dialog, private val button: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        listener?.onPositiveClick(dialog, button)
    }
}

/** Cancel of the select dialog: closes it. */
class CancelClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
