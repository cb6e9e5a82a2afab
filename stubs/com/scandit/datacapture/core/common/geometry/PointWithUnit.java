/*
 * Stands in for the Scandit data capture SDK (not served): a point whose coordinates carry units.
 */
package com.scandit.datacapture.core.common.geometry;

/** A point made of two FloatWithUnit coordinates. */
public final class PointWithUnit {
    private final FloatWithUnit x;
    private final FloatWithUnit y;

    public PointWithUnit(FloatWithUnit x, FloatWithUnit y) {
        this.x = x;
        this.y = y;
    }

    public FloatWithUnit getX() {
        return x;
    }

    public FloatWithUnit getY() {
        return y;
    }
}
