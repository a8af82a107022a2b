package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * The services of a services row of the personalised page.
 */
public class PersonalServiceEntity implements Serializable {

    private PersonalServiceListEntity services;

    public PersonalServiceListEntity getServices() {
        return services;
    }

    public void setServices(PersonalServiceListEntity services) {
        this.services = services;
    }
}
