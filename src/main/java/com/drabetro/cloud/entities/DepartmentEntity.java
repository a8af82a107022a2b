package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * One department type of the "department" module: its name (a tab) and its departments.
 */
public class DepartmentEntity implements Serializable {

    private String name;
    private List<DepartmentItem> departments;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DepartmentItem> getDepartments() {
        return departments;
    }

    public void setDepartments(List<DepartmentItem> departments) {
        this.departments = departments;
    }
}
