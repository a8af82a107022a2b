package com.cmstopcloud.librarys.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cj.yun.sheke.R;

/**
 * The app's common dialogs: a progress spinner, an alert with one or two buttons and a bottom
 * list of options.
 */
public class DialogUtils {

    /** The buttons of an alert: positive is the first text given, negative the second. */
    public interface OnAlertDialogListener {
        void onNegativeClick(Dialog dialog, View view);

        void onPositiveClick(Dialog dialog, View view);
    }

    /** The buttons of a dialog with a text field: positive hands over the text typed. */
    public interface OnEditAlertDialogListener {
        void onPositiveClick(Dialog dialog, String text);

        void onNegativeClick(Dialog dialog, View view);
    }

    /** The option tapped, counted from 0. */
    public interface OnAlertDialogOptionListener {
        void onClickOption(int which);
    }

    /** The emergency number picked. */
    public interface OnUrgencyActionClickListener {
        void onPhoneCall(String phone);
    }

    private final Context context;

    private DialogUtils(Context context) {
        this.context = context;
    }

    public static DialogUtils getInstance(Context context) {
        return new DialogUtils(context);
    }

    /** A spinner with the message under it (none when null); the caller shows and dismisses it. */
    public Dialog createProgressDialog(String message) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_utils_progress, null);
        TextView messageView = view.findViewById(R.id.dialog_message);
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        Dialog dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * An alert with a title and message (a null one is hidden) and a positive and a negative
     * button (a null text hides the button). Each button tells the listener; the caller shows it.
     */
    public Dialog createAlertDialog(String title, String message, String positiveText, String negativeText,
                                    final OnAlertDialogListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_utils_alert, null);
        final Dialog dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(view);
        show(view.findViewById(R.id.dialog_title), title);
        show(view.findViewById(R.id.dialog_message), message);
        final TextView positive = view.findViewById(R.id.dialog_positive);
        final TextView negative = view.findViewById(R.id.dialog_negative);
        show(positive, positiveText);
        show(negative, negativeText);
        positive.setOnClickListener(v -> listener.onPositiveClick(dialog, positive));
        negative.setOnClickListener(v -> listener.onNegativeClick(dialog, negative));
        return dialog;
    }

    /**
     * Shows a dialog titled titleRes with a text field. Confirm hands the text to the listener,
     * which closes the dialog when it is done; cancel closes it, then tells the listener.
     */
    public Dialog createEditTextDialog(Context context, int titleRes, final OnEditAlertDialogListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_utils_edit, null);
        final Dialog dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.dialog_title)).setText(titleRes);
        final TextView edit = view.findViewById(R.id.dialog_edit);
        view.findViewById(R.id.dialog_positive).setOnClickListener(v -> listener.onPositiveClick(dialog, edit.getText().toString()));
        view.findViewById(R.id.dialog_negative).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onNegativeClick(dialog, v);
        });
        dialog.show();
        return dialog;
    }

    /** Shows the two options at the bottom of the screen, and a cancel row when showCancel. */
    public void showAlertDialogOption(String first, String second, boolean showCancel,
                                      final OnAlertDialogOptionListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_utils_option, null);
        final Dialog dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(view);
        int[] ids = {R.id.dialog_option_first, R.id.dialog_option_second};
        String[] texts = {first, second};
        for (int i = 0; i < ids.length; i++) {
            final int which = i;
            TextView option = view.findViewById(ids[i]);
            option.setText(texts[i]);
            option.setOnClickListener(v -> {
                dialog.dismiss();
                listener.onClickOption(which);
            });
        }
        View cancel = view.findViewById(R.id.dialog_option_cancel);
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(v -> dialog.dismiss());
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.show();
    }

    /** Shows the emergency numbers; the one tapped goes to the listener. */
    public Dialog createUrgencyDialog(final OnUrgencyActionClickListener listener) {
        final String[] numbers = context.getResources().getStringArray(R.array.urgency_numbers);
        Dialog dialog = new android.app.AlertDialog.Builder(context)
                .setTitle(R.string.urgency_title)
                .setItems(R.array.urgency_labels, (d, which) -> listener.onPhoneCall(numbers[which]))
                .setNegativeButton(R.string.urgency_cancel, null)
                .create();
        dialog.show();
        return dialog;
    }

    private static void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
