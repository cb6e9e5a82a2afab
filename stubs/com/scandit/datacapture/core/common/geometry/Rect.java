/*
 * Stand-in for the Scandit data-capture SDK's rectangle (com.scandit.datacapture, not available
 * here): an area of a view in pixels, from its top-left corner.
 */
package com.scandit.datacapture.core.common.geometry;

public final class Rect {
    public final float x;
    public final float y;
    public final float width;
    public final float height;

    public Rect(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
