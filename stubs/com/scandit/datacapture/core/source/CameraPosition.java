/*
 * Stand-in for the Scandit data-capture SDK's camera position (com.scandit.datacapture, not
 * available here): which side of the device a camera faces.
 */
package com.scandit.datacapture.core.source;

public enum CameraPosition {
    WORLD_FACING,
    USER_FACING,
    UNSPECIFIED
}
