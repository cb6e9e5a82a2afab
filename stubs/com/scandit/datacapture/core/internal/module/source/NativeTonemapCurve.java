/*
 * Stands in for the Scandit data capture SDK (not served): the tone curve the camera applies.
 */
package com.scandit.datacapture.core.internal.module.source;

/** Values of this camera setting. */
public enum NativeTonemapCurve {
    DEFAULT,
    LINEAR
}
