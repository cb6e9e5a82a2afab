/*
 * Stands in for the Scandit data capture SDK (not served): the frame aspect ratio a camera is
 * asked for.
 */
package com.scandit.datacapture.core.internal.module.source;

/** Values of this camera setting. */
public enum NativeVideoAspectRatio {
    AUTO,
    FOUR_TO_THREE,
    SIXTEEN_TO_NINE
}
