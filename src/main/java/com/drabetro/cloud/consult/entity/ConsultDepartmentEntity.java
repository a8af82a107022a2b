package com.drabetro.cloud.consult.entity;

import java.io.Serializable;

/**
 * A department a question can be put to: id is its group, pid the area it belongs to.
 */
public class ConsultDepartmentEntity implements Serializable {

    private int id;
    private String pid;
    private String name;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
