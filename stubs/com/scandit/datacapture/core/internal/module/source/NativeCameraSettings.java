/*
 * Stands in for the Scandit data capture SDK (not served): the settings applied to a camera.
 */
package com.scandit.datacapture.core.internal.module.source;

import com.scandit.datacapture.core.common.geometry.Size2;
import com.scandit.datacapture.core.internal.sdk.json.NativeJsonValue;
import com.scandit.datacapture.core.source.VideoResolution;

/** All camera settings, as the camera is given them; nullable ones are null when unset. */
public final class NativeCameraSettings {
    public final VideoResolution preferredResolution;
    public final float minFrameRate;
    public final float maxFrameRate;
    public final float zoomFactor;
    public final float zoomGestureZoomFactor;
    public final NativeFocusSettings focusSettings;
    public final int api;
    public final boolean usesCameraApi2Features;
    public final boolean overwriteWithHighestResolution;
    public final float exposureTargetBias;
    public final boolean colorCorrection;
    public final NativeTonemapCurve tonemapCurve;
    public final NativeNoiseReduction noiseReduction;
    public final NativeEdgeEnhancement edgeEnhancement;
    public final NativeRegionStrategy regionStrategy;
    public final float torchLevel;
    public final NativeVideoAspectRatio preferredAspectRatio;
    public final Size2 arbitraryVideoResolution;
    public final boolean closestResolutionTo12MPForFourToThreeAspectRatio;
    public final boolean quadHd;
    public final boolean dynamicResolution;
    public final int dynamicResolutionLowFps;
    public final int dynamicResolutionHighPreviewOffset;
    public final int dynamicResolutionMeasuringIntervalMillis;
    public final boolean dynamicResolutionLogging;
    public final boolean enableSensorPixelModeMaximumResolution;
    public final NativeJsonValue properties;
    public final NativePreferredFrameRateRange preferredFrameRateRange;
    public final int manualUntilCaptureTimeout;
    public final boolean useDepth;

    public NativeCameraSettings(VideoResolution preferredResolution, float minFrameRate,
            float maxFrameRate, float zoomFactor, float zoomGestureZoomFactor,
            NativeFocusSettings focusSettings, int api, boolean usesCameraApi2Features,
            boolean overwriteWithHighestResolution, float exposureTargetBias,
            boolean colorCorrection, NativeTonemapCurve tonemapCurve,
            NativeNoiseReduction noiseReduction, NativeEdgeEnhancement edgeEnhancement,
            NativeRegionStrategy regionStrategy, float torchLevel,
            NativeVideoAspectRatio preferredAspectRatio, Size2 arbitraryVideoResolution,
            boolean closestResolutionTo12MPForFourToThreeAspectRatio, boolean quadHd,
            boolean dynamicResolution, int dynamicResolutionLowFps,
            int dynamicResolutionHighPreviewOffset, int dynamicResolutionMeasuringIntervalMillis,
            boolean dynamicResolutionLogging, boolean enableSensorPixelModeMaximumResolution,
            NativeJsonValue properties, NativePreferredFrameRateRange preferredFrameRateRange,
            int manualUntilCaptureTimeout, boolean useDepth) {
        this.preferredResolution = preferredResolution;
        this.minFrameRate = minFrameRate;
        this.maxFrameRate = maxFrameRate;
        this.zoomFactor = zoomFactor;
        this.zoomGestureZoomFactor = zoomGestureZoomFactor;
        this.focusSettings = focusSettings;
        this.api = api;
        this.usesCameraApi2Features = usesCameraApi2Features;
        this.overwriteWithHighestResolution = overwriteWithHighestResolution;
        this.exposureTargetBias = exposureTargetBias;
        this.colorCorrection = colorCorrection;
        this.tonemapCurve = tonemapCurve;
        this.noiseReduction = noiseReduction;
        this.edgeEnhancement = edgeEnhancement;
        this.regionStrategy = regionStrategy;
        this.torchLevel = torchLevel;
        this.preferredAspectRatio = preferredAspectRatio;
        this.arbitraryVideoResolution = arbitraryVideoResolution;
        this.closestResolutionTo12MPForFourToThreeAspectRatio = closestResolutionTo12MPForFourToThreeAspectRatio;
        this.quadHd = quadHd;
        this.dynamicResolution = dynamicResolution;
        this.dynamicResolutionLowFps = dynamicResolutionLowFps;
        this.dynamicResolutionHighPreviewOffset = dynamicResolutionHighPreviewOffset;
        this.dynamicResolutionMeasuringIntervalMillis = dynamicResolutionMeasuringIntervalMillis;
        this.dynamicResolutionLogging = dynamicResolutionLogging;
        this.enableSensorPixelModeMaximumResolution = enableSensorPixelModeMaximumResolution;
        this.properties = properties;
        this.preferredFrameRateRange = preferredFrameRateRange;
        this.manualUntilCaptureTimeout = manualUntilCaptureTimeout;
        this.useDepth = useDepth;
    }
}
