/*
 * Stands in for the Scandit data capture SDK (not served): four margins, each with a unit.
 */
package com.scandit.datacapture.core.common.geometry;

/** Margins in the order left, top, right, bottom. */
public final class MarginsWithUnit {
    public final FloatWithUnit left;
    public final FloatWithUnit top;
    public final FloatWithUnit right;
    public final FloatWithUnit bottom;

    public MarginsWithUnit(FloatWithUnit left, FloatWithUnit top, FloatWithUnit right, FloatWithUnit bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
