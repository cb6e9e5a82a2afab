/*
 * Stands in for the Scandit data capture SDK (not served): a width and a height.
 */
package com.scandit.datacapture.core.common.geometry;

/** A size in floating-point units. */
public final class Size2 {
    private final float width;
    private final float height;

    public Size2(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
