/*
 * Stands in for the Scandit data capture SDK (not served): the names of the values a camera reports
 * with each frame.
 */
package com.scandit.datacapture.core.internal.sdk.data;

/** Keys of NativeCameraCaptureParameters. */
public enum NativeCameraCaptureParameterKey {
    EXPOSURE_TIME,
    F_NUMBER,
    LENS_FOCUSING_DISTANCE,
    FOCAL_LENGTH_IN_PIXELS_X,
    FOCAL_LENGTH_IN_PIXELS_Y,
    PRINCIPAL_POINT_IN_PIXELS_X,
    PRINCIPAL_POINT_IN_PIXELS_Y,
    AXIS_SKEW,
    ISO,
    EXPOSURE_BIAS_VALUE,
    FLASH_ENABLED,
    POSITION,
    LENS_FOCUS_CALIBRATION,
    DELAY_BETWEEN_YUV_AND_PREVIEW
}
