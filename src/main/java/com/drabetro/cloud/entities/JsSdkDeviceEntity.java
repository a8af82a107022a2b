/*
 * Describes the device for two bridge answers: deviceGetInfo fills the text fields and
 * devicebrightness fills only brightness. Each field is a plain get/set pair, so fields an answer
 * does not use stay null, or 0 for brightness.
 */
package com.drabetro.cloud.entities;

/**
 * The device as a web page sees it (deviceGetInfo), or its screen brightness, 0 to 1 (devicebrightness).
 */
public class JsSdkDeviceEntity {

    private String name;
    private String os;
    private String type;
    private String version;
    /**
     * Returned exactly as set, since nothing in this class computes or checks it.
     */
    private String sign;
    private String jssdkVersion;
    private String siteId;
    /**
     * A float on the 0 to 1 scale, so 0.5 means half brightness. It reads 0 when unset, the same
     * as the darkest setting.
     */
    private float brightness;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getJssdkVersion() {
        return jssdkVersion;
    }

    public void setJssdkVersion(String jssdkVersion) {
        this.jssdkVersion = jssdkVersion;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public float getBrightness() {
        return brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }
}
