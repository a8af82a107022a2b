package com.drabetro.cloud.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.cj.yun.sheke.R;

/**
 * A tip with a title, a text and confirm and cancel buttons, whose texts and clicks the caller
 * sets.
 */
public class TipDialog extends Dialog {

    public TipDialog(Context context) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_utils_alert);
    }

    public TextView getTitleView() {
        return findViewById(R.id.dialog_title);
    }

    public TextView getContentView() {
        return findViewById(R.id.dialog_message);
    }

    public TextView getConfirmView() {
        return findViewById(R.id.dialog_positive);
    }

    public TextView getCancelView() {
        return findViewById(R.id.dialog_negative);
    }
}
