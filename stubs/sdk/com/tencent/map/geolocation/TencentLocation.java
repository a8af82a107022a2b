/*
 * Stand-in for the Tencent location SDK's TencentLocation (com.tencent.map.geolocation), which no
 * registry serves: only the members the app calls. A fix: coordinates and the place they name.
 */
package com.tencent.map.geolocation;

public interface TencentLocation {

    double getLatitude();

    double getLongitude();

    String getNation();

    String getCity();

    String getDistrict();

    String getAddress();
}
