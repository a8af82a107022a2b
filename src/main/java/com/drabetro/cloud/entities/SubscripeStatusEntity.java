/*
 * Declares no fields besides its serialization id, so its instances carry no data.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 *订阅状态实体
 */

public class SubscripeStatusEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
