/*
 * Stand-in for a class of the Scandit data-capture SDK's camera module (com.scandit.datacapture,
 * not available here): the camera-setting property keys that are passed as typed settings, and so
 * are left out of the free-form JSON properties.
 */
package com.scandit.datacapture.core.internal.module.source;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class TypedCameraSettingKeys {
    public static final Set<String> KEYS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "minFrameRate", "maxFrameRate", "manualLensPosition", "focusStrategy", "api",
            "usesApi2Features", "overwriteWithHighestResolution", "exposureTargetBias",
            "colorCorrection", "toneMappingCurve", "noiseReductionMode", "edgeEnhancementMode",
            "regionStrategy", "preferredAspectRatio", "arbitraryVideoResolution",
            "closestResolutionTo12MPForFourToThreeAspectRatio", "quadHd", "dynamicResolution",
            "dynamicResolutionLowFps", "dynamicResolutionHighPreviewOffset",
            "dynamicResolutionMeasuringIntervalMillis", "dynamicResolutionLogging",
            "enableSensorPixelModeMaximumResolution", "preferredFrameRateRange",
            "manualUntilCaptureTimeout")));

    private TypedCameraSettingKeys() {
    }
}
