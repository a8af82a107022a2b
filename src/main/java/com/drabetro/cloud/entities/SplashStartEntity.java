package com.drabetro.cloud.entities;

import java.util.List;

/**
 * The start-up configuration that the server hands the app.
 */
public class SplashStartEntity {

    private Config config;

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public static class Config {
        /** The ids of the feature switches that are on. */
        private List<Integer> background_switch;

        public List<Integer> getBackground_switch() {
            return background_switch;
        }

        public void setBackground_switch(List<Integer> background_switch) {
            this.background_switch = background_switch;
        }
    }
}
