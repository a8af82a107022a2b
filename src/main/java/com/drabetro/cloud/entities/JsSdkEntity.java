package com.drabetro.cloud.entities;

/**
 * An answer to a web page: the bridge method it answers and its data.
 */
public class JsSdkEntity {

    private String method;
    private Object data;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
