/*
 * A serializable wrapper holding one NewsBroadcastItem under the field tv, null until set.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

public class NewsBroadcastDetailEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private NewsBroadcastItem tv;

    public NewsBroadcastItem getTv() {
        return tv;
    }

    public void setTv(NewsBroadcastItem tv) {
        this.tv = tv;
    }
}
