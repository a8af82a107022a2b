/*
 * Carries a module name and its goods list as plain fields, and is Serializable so both can be
 * stored or passed on together.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A module of the points mall: its name and its goods.
 */
public class ModuleLoopEntity implements Serializable {

    private String module_name;
    /**
     * Null until set; the setter keeps the given list itself and the getter returns that same
     * list, so changes made through either show here.
     */
    private List<GoodsEntity> module_data;

    public String getModule_name() {
        return module_name;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public List<GoodsEntity> getModule_data() {
        return module_data;
    }

    public void setModule_data(List<GoodsEntity> module_data) {
        this.module_data = module_data;
    }
}
