/*
 * Stands in for the Scandit data capture SDK (not served): how focus and exposure regions are
 * picked.
 */
package com.scandit.datacapture.core.internal.module.source;

/** Values of this camera setting. */
public enum NativeRegionStrategy {
    DEFAULT,
    NONE
}
