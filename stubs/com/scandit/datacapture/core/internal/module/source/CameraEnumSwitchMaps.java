/*
 * Stand-in for a class of the Scandit data-capture SDK's camera module (com.scandit.datacapture,
 * not available here): the switch tables over camera enums (1-based case numbers by ordinal).
 */
package com.scandit.datacapture.core.internal.module.source;

public final class CameraEnumSwitchMaps {
    public static final int[] $SwitchMap$com$scandit$datacapture$core$internal$module$source$NativeCameraApi;
    public static final int[] $SwitchMap$com$scandit$datacapture$core$internal$module$source$NativePreferredFrameRateRange;

    static {
        int[] api = new int[NativeCameraApi.values().length];
        api[NativeCameraApi.CAMERA1.ordinal()] = 1;
        api[NativeCameraApi.CAMERA2.ordinal()] = 2;
        $SwitchMap$com$scandit$datacapture$core$internal$module$source$NativeCameraApi = api;
        int[] range = new int[NativePreferredFrameRateRange.values().length];
        range[NativePreferredFrameRateRange.HIGHEST.ordinal()] = 1;
        range[NativePreferredFrameRateRange.CLOSEST.ordinal()] = 2;
        $SwitchMap$com$scandit$datacapture$core$internal$module$source$NativePreferredFrameRateRange = range;
    }

    private CameraEnumSwitchMaps() {
    }
}
