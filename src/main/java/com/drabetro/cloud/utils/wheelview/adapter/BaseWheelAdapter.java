package com.drabetro.cloud.utils.wheelview.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Base of a wheel picker's adapter: how many items the wheel has and the views that show them.
 */
public abstract class BaseWheelAdapter {

    public abstract int getItemsCount();

    /** The view of the item at index, made anew or from convertView. */
    public abstract View getItem(int index, View convertView, ViewGroup parent);

    /** The view of an empty slot before the first or after the last item. */
    public abstract View getEmptyItem(View convertView, ViewGroup parent);
}
