package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The services page's data: the member's services shown as recommended tiles, and the service
 * types with their services.
 */
public class BaseResultEntity implements Serializable {

    private List<PersonalServiceItemEntity> recommends;
    private List<SeriviceNameEntity> service_type;

    public List<PersonalServiceItemEntity> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<PersonalServiceItemEntity> recommends) {
        this.recommends = recommends;
    }

    public List<SeriviceNameEntity> getService_type() {
        return service_type;
    }

    public void setService_type(List<SeriviceNameEntity> service_type) {
        this.service_type = service_type;
    }
}
