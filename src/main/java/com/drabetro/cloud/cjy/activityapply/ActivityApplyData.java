package com.drabetro.cloud.cjy.activityapply;

import java.util.List;

/**
 * One page of the member's activity sign-ups.
 */
public class ActivityApplyData {

    private List<ActivityApplyItem> data;

    public List<ActivityApplyItem> getData() {
        return data;
    }

    public void setData(List<ActivityApplyItem> data) {
        this.data = data;
    }
}
