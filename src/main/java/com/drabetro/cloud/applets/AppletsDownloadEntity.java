/*
 * Serializable record for one applet download entry: an applet id, an applet version, a path and a
 * separate version string, each exposed through plain getters and setters and null until set.
 */
package com.drabetro.cloud.applets;

import java.io.Serializable;

public class AppletsDownloadEntity implements Serializable {
    private String applet_version;
    private String path;
    private String version;
    private String applet_id;

    public String getApplet_id() {
        return applet_id;
    }

    public String getApplet_version() {
        return applet_version;
    }

    public String getPath() {
        return path;
    }

    public String getVersion() {
        return version;
    }

    public void setApplet_id(String applet_id) {
        this.applet_id = applet_id;
    }

    public void setApplet_version(String applet_version) {
        this.applet_version = applet_version;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
