package com.drabetro.ctmediacloud.base;

import java.io.Serializable;

/**
 * The base of the server's results; a request that answers nothing but success takes it as is.
 */
public class ResultEntity implements Serializable {
}
