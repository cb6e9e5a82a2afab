/*
 * Stands in for the Scandit data capture SDK (not served): a point of a view that something is
 * placed at.
 */
package com.scandit.datacapture.core.common.geometry;

/** The nine anchor points of a rectangle. */
public enum Anchor {
    TOP_LEFT,
    TOP_CENTER,
    TOP_RIGHT,
    CENTER_LEFT,
    CENTER,
    CENTER_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_CENTER,
    BOTTOM_RIGHT
}
