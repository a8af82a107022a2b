package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A goods of the points mall: its page (html) and its exchange terms. The member's points account
 * answers in the same form, with the member's work unit in unit_name.
 */
public class GoodsDetailEntityData implements Serializable {

    private String html;
    private GoodsDetail goods_detail;
    private String unit_name;

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public GoodsDetail getGoods_detail() {
        return goods_detail;
    }

    public void setGoods_detail(GoodsDetail goods_detail) {
        this.goods_detail = goods_detail;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    /** The exchange terms: islimit 1 when each member may exchange it once; type a number as text. */
    public static class GoodsDetail implements Serializable {

        private String goods_id;
        private int islimit;
        private String type;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public int getIslimit() {
            return islimit;
        }

        public void setIslimit(int islimit) {
            this.islimit = islimit;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
