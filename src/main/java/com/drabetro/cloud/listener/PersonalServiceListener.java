package com.drabetro.cloud.listener;

import com.drabetro.cloud.entities.PersonalServiceItemEntity;

/**
 * Hears the edits of the member's services grid (PersonalServiceAdapter).
 */
public interface PersonalServiceListener {

    void onEditModeChanged(boolean edit);

    /** Called with the service before it leaves the grid. */
    void onItemRemoved(PersonalServiceItemEntity item);
}
