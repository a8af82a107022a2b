package com.drabetro.cloud.listener;

import com.drabetro.cloud.entities.NewItem;

/**
 * Told which slide of a slider the user tapped.
 */
public interface SlideClickListener {
    void onSlideClick(NewItem item);
}
