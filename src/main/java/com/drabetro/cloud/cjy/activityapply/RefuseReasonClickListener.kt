package com.drabetro.cloud.cjy.activityapply

import android.app.Dialog
import android.view.View
import com.cmstopcloud.librarys.utils.DialogUtils

/**
 * The refusal-reason dialog's button: it only closes the dialog.
 */
class RefuseReasonClickListener : DialogUtils.OnAlertDialogListener {
    override fun onNegativeClick(dialog: Dialog?, view: View?) {
        dialog?.dismiss()
    }

    override fun onPositiveClick(dialog: Dialog?, view: View?) {
        dialog?.dismiss()
    }
}
