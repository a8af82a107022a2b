/*
 * Wraps a location answer: state tells whether there is a fix and data carries it as a JSLocation.
 * state defaults to false and data to null, so a new instance reads as having no fix until both
 * are set.
 */
package com.drabetro.cloud.entities;

/**
 * The device's location for a web page; state is false when there is no fix.
 */
public class JsSdkLocationEntity {

    private boolean state;
    private JSLocation data;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public JSLocation getData() {
        return data;
    }

    public void setData(JSLocation data) {
        this.data = data;
    }

    /** A fix: coordinates and the place they name. */
    public static class JSLocation {
        /**
         * Doubles that read 0.0 when unset, and 0,0 is itself a real point, so check state rather
         * than the numbers to know whether a fix was given.
         */
        private double latitude;
        private double longitude;
        /**
         * country, area, city and address are text stored as given, and each may be null even when
         * the coordinates are set.
         */
        private String country;
        private String area;
        private String city;
        private String address;

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
