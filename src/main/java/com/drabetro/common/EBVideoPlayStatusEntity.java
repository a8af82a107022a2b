package com.drabetro.common;

/**
 * The event "a video started playing"; the audio service pauses on it.
 */
public class EBVideoPlayStatusEntity {
}
