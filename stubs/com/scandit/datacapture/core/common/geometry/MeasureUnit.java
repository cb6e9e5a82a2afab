/*
 * Stands in for the Scandit data capture SDK (not served): the unit a FloatWithUnit is given in.
 */
package com.scandit.datacapture.core.common.geometry;

/**
 * Units of a measure; FRACTION is a share of the reference length, from 0 to 1; PIXEL is device
 * pixels; DIP is density-independent pixels.
 */
public enum MeasureUnit {
    FRACTION,
    PIXEL,
    DIP
}
