package com.drabetro.cloud.officialaccount.entity;

/**
 * The categories of the official accounts.
 */
public class PlatformTypeListEntity {

    /** One category, by its name. */
    public static class PlatformTypeEntity {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
