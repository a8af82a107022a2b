/*
 * Pairs a category name with its services in a serializable bean.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A category of services: its name and its services.
 */
public class ServiceNameEntity implements Serializable {

    private String name;
    /**
     * Null until set; getServices hands back this same list, so changes made to it show through
     * here.
     */
    private List<BaseServiceEntity> services;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<BaseServiceEntity> getServices() {
        return services;
    }

    public void setServices(List<BaseServiceEntity> services) {
        this.services = services;
    }
}
