/*
 * Stands in for the Scandit data capture SDK (not served): a width and a height, each with a unit.
 */
package com.scandit.datacapture.core.common.geometry;

/** A size whose width and height carry their own units. */
public final class SizeWithUnit {
    private final FloatWithUnit width;
    private final FloatWithUnit height;

    public SizeWithUnit(FloatWithUnit width, FloatWithUnit height) {
        this.width = width;
        this.height = height;
    }

    public FloatWithUnit getWidth() {
        return width;
    }

    public FloatWithUnit getHeight() {
        return height;
    }
}
