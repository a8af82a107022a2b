/*
 * Turns item positions into wheel rows. getItem reuses or creates a row view, finds its TextView
 * and fills it from getItemText; subclasses supply getItemText and getItemsCount. The resource ids
 * chosen in the constructors decide how each row is built: -1 means a bare TextView made in code
 * and styled by configureTextView, 0 means no view is created, and any other id is inflated from
 * XML. getEmptyItem follows the same path using emptyItemResourceId.
 */
package com.drabetro.cloud.utils.wheelview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.pelvelia.FontUtils;

import com.zt.player.R;

public abstract class AbstractWheelAdapter extends BaseWheelAdapter {
    private static final String TAG = "AbstractWheelAdapter";
    /**
     * Never assigned here, so it stays 0 unless a subclass sets it; with 0, getEmptyItem creates
     * no view and returns convertView, which may be null.
     */
    protected int emptyItemResourceId;
    protected int itemResourceId;
    protected int itemTextResourceId;
    protected Context context;
    protected LayoutInflater inflater;
    private int textColor = 0xFF9C9C9C;

    protected AbstractWheelAdapter(Context context) {
        // A -1 item resource selects plain TextView rows built in code. The text resource then
        // defaults to 0, so the row itself is used as the TextView.
        this(context, -1);
    }
    /**
     * Gets text from item
     *
     * @param position the item position
     * @return the text of specified items
     */
    protected abstract CharSequence getItemText(int position);
    /**
     * Gets items count
     *
     * @return the count of wheel items.
     */
    @Override
    public abstract int getItemsCount();
    private int textSize = 13;
    int padding = 0;

    protected AbstractWheelAdapter(Context context, int itemResource) {
        this(context, itemResource, 0);
    }

    protected AbstractWheelAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        itemResourceId = itemResource;
        itemTextResourceId = itemTextResource;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getDimension returns pixels as a float, and the cast drops the fraction before the value
        // is used as top and bottom padding.
        padding = (int) context.getResources().getDimension(R.dimen.DIMEN_10DP);
    }

    /**
     * With id 0 the view itself must be the TextView. A non-zero id is looked up inside the view,
     * and a match that is not a TextView fails the cast and is rethrown as IllegalStateException.
     */
    private TextView findTextView(View view, int textResource) {
        try {
            if (textResource == 0 && view instanceof TextView) {
                return (TextView) view;
            } else if (textResource != 0) {
                return (TextView) view.findViewById(textResource);
            } else {
                return null;
            }
        } catch (ClassCastException e) {
            Log.e(TAG, "You must supply a resource ID for a TextView");
            throw new IllegalStateException(
                    "AbstractWheelAdapter requires the resource ID to be a TextView", e);
        }
    }

    /**
     * Resource -1 builds an unstyled TextView and 0 yields null. Any other id is inflated against
     * parent without attaching, so the wheel can add the view itself.
     */
    private View createItemView(int resource, ViewGroup parent) {
        if (resource != -1) {
            switch (resource) {
                case 0:
                    return null;
                default:
                    return inflater.inflate(resource, parent, false);
            }
        } else {
            return new TextView(context);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range positions return null instead of a view, and so does every position when
        // the count is 0.
        if (index >= 0 && index < getItemsCount()) {
            View view = convertView;
            if (view == null) {
                view = createItemView(itemResourceId, parent);
            }
            TextView textView = findTextView(view, itemTextResourceId);

            if (textView != null) {
                CharSequence text = getItemText(index);
                // A null text from the subclass is shown as an empty row rather than passed on.
                if (text == null) {
                    text = "";
                }
                textView.setText(text);

                // Only rows built in code get the default style, and a reused convertView is
                // restyled on each call; inflated layouts keep their XML styling.
                if (itemResourceId == -1) {
                    configureTextView(textView);
                }
            }
            return view;
        }
        return null;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = createItemView(emptyItemResourceId, parent);
        }

        if (emptyItemResourceId == -1 && view instanceof TextView) {
            configureTextView((TextView) view);
        }

        return view;
    }

    /**
     * Configures text view. Is called for views created as plain text views.
     *
     * @param view the text view to be configured
     */
    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        // setTextSize with a plain float uses scaled pixels, so code-built rows are 13sp.
        view.setTextSize(textSize);
        view.setLines(1);
        view.setPadding(0, padding, 0, padding);
        view.setEllipsize(android.text.TextUtils.TruncateAt.END);
        view.setTypeface(FontUtils.getTypeface(context));
    }
}
