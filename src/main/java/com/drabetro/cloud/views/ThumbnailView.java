/*
 * An image view with no behaviour of its own beyond AppCompatImageView. Its only constructor takes
 * an AttributeSet, so it is meant to be built from layout XML.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A thumbnail picture.
 */
public class ThumbnailView extends AppCompatImageView {

    public ThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
