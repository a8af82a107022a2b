package com.drabetro.cloud.listener;

/**
 * Told which share target was tapped, in which share type.
 */
public interface ShareItemClickListener {
    void onItemClick(int shareType, int position);
}
