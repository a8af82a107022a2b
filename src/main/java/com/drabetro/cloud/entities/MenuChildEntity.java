package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A child entry of a menu.
 */
public class MenuChildEntity implements Serializable {
}
