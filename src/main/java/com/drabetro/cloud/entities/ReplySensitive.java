package com.drabetro.cloud.entities;

/**
 * The answer to a submitted text: hasSensitive is 1 when it held sensitive words.
 */
public class ReplySensitive {

    private int hasSensitive;

    public int getHasSensitive() {
        return hasSensitive;
    }

    public void setHasSensitive(int hasSensitive) {
        this.hasSensitive = hasSensitive;
    }
}
