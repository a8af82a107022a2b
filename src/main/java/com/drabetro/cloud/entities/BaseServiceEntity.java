package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A mini-program or service that a menu entry opens.
 */
public class BaseServiceEntity implements Serializable {
}
