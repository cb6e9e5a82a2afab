/*
 * Stands in for the Scandit data capture SDK (not served): the Android camera API a camera runs on
 * (CAMERA1 gives frame rates in thousandths).
 */
package com.scandit.datacapture.core.internal.module.source;

/** The camera APIs. */
public enum NativeCameraApi {
    CAMERA1,
    CAMERA2
}
