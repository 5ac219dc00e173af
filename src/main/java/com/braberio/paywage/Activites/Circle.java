/*
 * Provides circle geometry for a width-by-height area, with a point hit test and rotation of a
 * point about the centre.
 */
package com.braberio.paywage.Activites;

import android.graphics.Matrix;
import android.graphics.Point;

class Circle {
    private float cx;
    private float cy;
    private float radius;
    private Matrix matrix = new Matrix();

    /**
     * Leaves the centre and radius at zero.
     */
    public Circle() {

    }

    public Circle(float width, float height) {
        this();
        cx = width / 2;
        cy = height / 2;
        // For 200 by 100, the centre is (100, 50) and the radius is 50, the largest circle that
        // fits.
        radius = Math.min(cx, cy);

    }

    public float getCx() {
        return (cx);
    }

    public float getCy() {
        return (cy);
    }

    public float getRadius() {
        return (radius);
    }

    /**
     * Compares squared distances, so no square root is needed. Boundary points count: (130, 90)
     * gives 900 + 1600 = 2500, equal to 50 squared.
     */
    public boolean contains(float x, float y) {
        return (((cx - x) * (cx - x) + (cy - y) * (cy - y)) <= radius
                * radius);
    }

    /**
     * setRotate resets the shared matrix on every call. Rotating (150, 50) by 90 about (100, 50)
     * gives (100, 100), with coordinates truncated to int.
     */
    public Point rotate(float degree, float x, float y) {

        matrix.setRotate(degree, cx, cy); // sets up matrix with degree
        float[] vector = {x, y}; // touch-point vector
        matrix.mapPoints(vector); // applies transformation on vector
        return (new Point((int) vector[0], (int) vector[1]));
    }
}
