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

    /** Frames per second; the stand-in camera delivers frames as fast as asked, up to 30. */
    public static float minFrameRate() {
        return 15f;
    }

    public static float maxFrameRate() {
        return 30f;
    }

    /** Lens position used with manual focus; 0 is infinity. */
    public static float lensPosition() {
        return 0f;
    }

    /** The camera API number: 2 is Camera2. */
    public static int api() {
        return 2;
    }

    public static boolean usesCameraApi2Features() {
        return true;
    }

    public static boolean overwriteWithHighestResolution() {
        return false;
    }

    public static float exposureTargetBias() {
        return 0f;
    }

    public static boolean colorCorrection() {
        return false;
    }

    public static NativeTonemapCurve tonemapCurve() {
        return NativeTonemapCurve.DEFAULT;
    }

    public static NativeNoiseReduction noiseReductionMode() {
        return NativeNoiseReduction.FAST;
    }

    public static NativeEdgeEnhancement edgeEnhancementMode() {
        return NativeEdgeEnhancement.FAST;
    }

    /** Torch brightness from 0 to 1. */
    public static float torchLevel() {
        return 1f;
    }

    public static boolean chooseClosestResolutionTo12MPForFourThreeAspectRatio() {
        return false;
    }

    public static boolean quadHd() {
        return false;
    }

    public static boolean dynamicResolution() {
        return false;
    }

    public static int dynamicResolutionLowFps() {
        return 15;
    }

    public static int dynamicResolutionHighPreviewOffset() {
        return 0;
    }

    public static int dynamicResolutionMeasuringIntervalMillis() {
        return 1000;
    }

    public static boolean dynamicResolutionLogging() {
        return false;
    }

    public static boolean enableSensorPixelModeMaximumResolution() {
        return false;
    }

    /** Milliseconds a manual setting holds until the next capture; 0 is no limit. */
    public static int manualUntilCaptureTimeout() {
        return 0;
    }

    public static boolean useDepth() {
        return false;
    }
}
