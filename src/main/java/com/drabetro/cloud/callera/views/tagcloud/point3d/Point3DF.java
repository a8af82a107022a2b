/*
 * Mutable 3D point whose x, y and z float coordinates are public fields, with a readable toString
 * of all three.
 */
package com.drabetro.cloud.callera.views.tagcloud.point3d;

public class Point3DF {
    public float x;
    public float y;
    public float z;

    public Point3DF(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        return "Point3DF(" + x + ", " + y + ", " + z + ")";
    }
}
