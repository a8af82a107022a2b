package com.drabetro.cloud.listener;

import com.drabetro.cloud.entities.MenuChildEntity;

/**
 * Told when the list of channels changed (a channel removed in channel management).
 */
public interface IndicatorChangeListener {

    void onIndicatorChanged(MenuChildEntity entity);
}
