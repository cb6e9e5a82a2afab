/*
 * Stands in for the Scandit data capture SDK (not served): the defaults new camera settings start
 * from. The stand-in camera gives frames read from an image file, so it neither zooms nor focuses.
 */
package com.scandit.datacapture.core.internal.module.source;

import com.scandit.datacapture.core.source.FocusGestureStrategy;
import com.scandit.datacapture.core.source.VideoResolution;

/** Default camera settings. */
public final class NativeCameraSettingsDefaults {
    private NativeCameraSettingsDefaults() {
    }

    public static VideoResolution preferredResolution() {
        return VideoResolution.AUTO;
    }

    /** 1 is no zoom. */
    public static float zoomFactor() {
        return 1f;
    }

    /** The zoom a zoom gesture switches to; 1 leaves the frames as they are. */
    public static float zoomGestureZoomFactor() {
        return 1f;
    }

    public static boolean shouldPreferSmoothAutoFocus() {
        return false;
    }

    public static FocusGestureStrategy focusGestureStrategy() {
        return FocusGestureStrategy.NONE;
    }
}
