/*
 * Stands in for the Scandit data capture SDK (not served): which supported frame-rate range is
 * taken when none fits the wanted rate.
 */
package com.scandit.datacapture.core.internal.module.source;

/** HIGHEST: the range reaching the highest rate; CLOSEST: the one ending nearest the rate. */
public enum NativePreferredFrameRateRange {
    HIGHEST,
    CLOSEST
}
