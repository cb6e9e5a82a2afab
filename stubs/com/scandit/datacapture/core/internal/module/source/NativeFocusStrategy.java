/*
 * Stands in for the Scandit data capture SDK (not served): how the camera focuses.
 */
package com.scandit.datacapture.core.internal.module.source;

/** Focus strategies of the camera settings. */
public enum NativeFocusStrategy {
    AUTO,
    FORCE_CONTINUOUS
}
