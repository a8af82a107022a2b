package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A government department: icon (tinted with iconcolor, such as "#FF0000"), name, description and
 * the content lists that its detail screen shows as tabs.
 */
public class DepartmentItem implements Serializable {

    private String name;
    private String icon;
    private String iconcolor;
    private String desc;
    private List<ContentlistsBean> contentlists;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconcolor() {
        return iconcolor;
    }

    public void setIconcolor(String iconcolor) {
        this.iconcolor = iconcolor;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<ContentlistsBean> getContentlists() {
        return contentlists;
    }

    public void setContentlists(List<ContentlistsBean> contentlists) {
        this.contentlists = contentlists;
    }

    /** A content list of the department: its id and tab name. */
    public static class ContentlistsBean implements Serializable {

        private String contentlistid;
        private String name;

        public String getContentlistid() {
            return contentlistid;
        }

        public void setContentlistid(String contentlistid) {
            this.contentlistid = contentlistid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
