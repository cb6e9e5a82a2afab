/*
 * Stands in for the Scandit data capture SDK (not served): how the camera sharpens edges.
 */
package com.scandit.datacapture.core.internal.module.source;

/** Values of this camera setting. */
public enum NativeEdgeEnhancement {
    OFF,
    FAST,
    HIGH_QUALITY
}
