/*
 * Stand-in for a class of the Scandit data-capture SDK's camera module (com.scandit.datacapture,
 * not available here): the focus state read from a camera capture result.
 */
package com.scandit.datacapture.core.internal.module.source;

public enum FocusState {
    MISSING_CAMERA_SUPPORT,
    INACTIVE,
    ACTIVE_SCAN,
    FOCUS_DISTANCE_APPLIED,
    FOCUSED_LOCKED,
    NOT_FOCUSED_LOCKED
}
