/*
 * Stands in for the Scandit data capture SDK (not served): how the camera reduces noise.
 */
package com.scandit.datacapture.core.internal.module.source;

/** Values of this camera setting. */
public enum NativeNoiseReduction {
    OFF,
    FAST,
    HIGH_QUALITY
}
