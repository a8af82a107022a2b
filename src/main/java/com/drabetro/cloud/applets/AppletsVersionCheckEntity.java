/*
 * Serializable result of an applet version check: whether the current version is the latest, the
 * next version and the version string.
 */
package com.drabetro.cloud.applets;

import java.io.Serializable;

public class AppletsVersionCheckEntity implements Serializable {
    /**
     * Boxed Boolean, so it is null when unset; unboxing it into a boolean would then throw.
     */
    private Boolean is_latest;
    private String next_version;

    private String version;

    public Boolean getIs_latest() {
        return is_latest;
    }

    public String getNext_version() {
        return next_version;
    }

    public String getVersion() {
        return version;
    }

    public void setIs_latest(Boolean is_latest) {
        this.is_latest = is_latest;
    }

    public void setNext_version(String next_version) {
        this.next_version = next_version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
