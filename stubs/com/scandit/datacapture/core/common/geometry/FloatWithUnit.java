/*
 * Stands in for the Scandit data capture SDK (not served): a length with its unit.
 */
package com.scandit.datacapture.core.common.geometry;

/** A value together with the unit it is measured in. */
public final class FloatWithUnit {
    public final float value;
    public final MeasureUnit unit;

    public FloatWithUnit(float value, MeasureUnit unit) {
        this.value = value;
        this.unit = unit;
    }
}
