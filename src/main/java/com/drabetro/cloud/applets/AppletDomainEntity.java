/*
 * Serializable holder for an applet domain listing: a version string and a list of entries, each
 * entry carrying an id, a display name, a value and a selected flag that callers can toggle
 * through its setter.
 */
package com.drabetro.cloud.applets;

import java.io.Serializable;
import java.util.List;

public class AppletDomainEntity implements Serializable {

    private String version;
    private List<AppletDomainItem> list;

    public List<AppletDomainItem> getList() {
        return list;
    }

    public String getVersion() {
        return version;
    }

    public void setList(List<AppletDomainItem> list) {
        this.list = list;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * One entry of the listing; selected defaults to false until set, and the other fields stay
     * null until their setters run.
     */
    public static class AppletDomainItem {

        private String id;
        private String name;
        private String value;
        private boolean selected;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
