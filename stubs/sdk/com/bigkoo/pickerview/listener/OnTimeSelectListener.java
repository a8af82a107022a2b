/*
 * Stand-in for Android-PickerView's (com.bigkoo.pickerview) OnTimeSelectListener, a UI library
 * that no registry serves: only what the app calls.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Receives the date picked when the user confirms. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
