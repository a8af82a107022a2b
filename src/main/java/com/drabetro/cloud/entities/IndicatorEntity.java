package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * The channel types of channel management.
 */
public class IndicatorEntity implements Serializable {

    /** A channel type: its name, and whether it is the one shown. */
    public static class Indicator implements Serializable {
        private String name;
        private boolean selected;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
