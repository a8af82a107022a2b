package com.drabetro.cloud.listener;

/**
 * Told the index (in the slide list) of the slide the user tapped.
 */
public interface SingleTouchListener {
    void onSlideTouch(int position);
}
