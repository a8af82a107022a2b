/*
 * Carries one goods of the points mall as plain get/set pairs. Setters store values as given and
 * getters return them, with no checks in between.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A goods of the points mall: its name, its price in points, the stock left and its picture.
 */
public class GoodsEntity implements Serializable {

    private String goods_id;
    private String name;
    /**
     * An int, so a price that was never set reads as 0 points rather than as missing.
     */
    private int integral;
    /**
     * Also reads 0 when unset, the same as a goods with no stock left.
     */
    private int inventory;
    private String thumb_url;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }
}
