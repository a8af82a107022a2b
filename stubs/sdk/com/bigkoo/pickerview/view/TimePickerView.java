/*
 * Stand-in for Android-PickerView's (com.bigkoo.pickerview) TimePickerView, a UI library that no
 * registry serves: only the members the app calls. Three number pickers (year, month, day) with
 * cancel and confirm; confirm hands the date to the listener, brought within the range.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    private final Calendar start;
    private final Calendar end;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final LinearLayout contentContainer;
    private final Dialog dialog;

    public TimePickerView(Context context, Calendar startDate, Calendar endDate, boolean isDialog,
                          OnTimeSelectListener listener) {
        start = startDate != null ? startDate : date(1900, 0, 1);
        end = endDate != null ? endDate : date(2100, 11, 31);
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(context, "取消");
        TextView submit = button(context, "确定");
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        contentContainer.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        year = new NumberPicker(context);
        month = new NumberPicker(context);
        day = new NumberPicker(context);
        for (NumberPicker picker : new NumberPicker[]{year, month, day}) {
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        contentContainer.addView(wheels);
        // The selection starts at today.
        Calendar now = Calendar.getInstance();
        year.setMinValue(start.get(Calendar.YEAR));
        year.setMaxValue(end.get(Calendar.YEAR));
        year.setValue(now.get(Calendar.YEAR));
        month.setMinValue(1);
        month.setMaxValue(12);
        month.setValue(now.get(Calendar.MONTH) + 1);
        day.setMinValue(1);
        // The day wheel always offers 1 to 31 here, unlike the library, whose day wheel lists only
        // the chosen month's days; getDate caps an overflow instead, so 31 in February 2023 gives
        // the 28th.
        day.setMaxValue(31);
        day.setValue(now.get(Calendar.DAY_OF_MONTH));

        FrameLayout dialogView = new FrameLayout(context);
        dialogView.addView(contentContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        dialog = isDialog ? new Dialog(context) : null;
        if (dialog != null) {
            dialog.setContentView(dialogView);
        }
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            listener.onTimeSelect(getDate(), v);
            dismiss();
        });
    }

    /**
     * When the picker is not a dialog, this stub's show() does nothing, unlike the library, which
     * attaches the picker to the activity's root view.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** The picked day (the 31st is the month's last), brought within the range. */
    private Date getDate() {
        Calendar picked = date(year.getValue(), month.getValue() - 1, 1);
        picked.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (picked.before(start)) {
            picked = start;
        } else if (picked.after(end)) {
            picked = end;
        }
        return picked.getTime();
    }

    private static Calendar date(int y, int m, int d) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(y, m, d);
        return calendar;
    }

    private static TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 30, 0, 30);
        return view;
    }
}
