/*
 * Holds, as a serializable bean, the service items that a services row displays.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The services that a services row shows.
 */
public class PersonalServiceListEntity implements Serializable {

    /**
     * Null until set; kept and returned by reference, not copied.
     */
    private List<PersonalServiceItemEntity> showServices;

    public List<PersonalServiceItemEntity> getShowServices() {
        return showServices;
    }

    public void setShowServices(List<PersonalServiceItemEntity> showServices) {
        this.showServices = showServices;
    }
}
