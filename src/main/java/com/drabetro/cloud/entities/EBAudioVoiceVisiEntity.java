package com.drabetro.cloud.entities;

/**
 * EventBus event of the floating audio bar: status 1 the bar is hidden, 2 it is shown.
 */
public class EBAudioVoiceVisiEntity {
    public int status;
}
