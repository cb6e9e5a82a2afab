/*
 * Stands in for the Scandit data capture SDK (not served): reads settings enums from the strings
 * stored in camera-setting properties.
 */
package com.scandit.datacapture.core.internal.module.serialization;

import com.scandit.datacapture.core.internal.module.source.NativeFocusStrategy;
import com.scandit.datacapture.core.internal.module.source.NativeRegionStrategy;
import com.scandit.datacapture.core.internal.module.source.NativeVideoAspectRatio;
import com.scandit.datacapture.core.source.VideoResolution;

/**
 * String to enum conversions, the inverse of NativeEnumSerializer (forceContinuous gives
 * FORCE_CONTINUOUS); an unknown name throws IllegalArgumentException.
 */
public final class NativeEnumDeserializer {
    private NativeEnumDeserializer() {
    }

    public static VideoResolution videoResolutionFromJsonString(String name) {
        return VideoResolution.valueOf(constant(name));
    }

    public static NativeFocusStrategy focusStrategyFromJsonString(String name) {
        return NativeFocusStrategy.valueOf(constant(name));
    }

    public static NativeRegionStrategy regionStrategyFromJsonString(String name) {
        return NativeRegionStrategy.valueOf(constant(name));
    }

    public static NativeVideoAspectRatio videoAspectRatioFromJsonString(String name) {
        return NativeVideoAspectRatio.valueOf(constant(name));
    }

    private static String constant(String lowerCamel) {
        StringBuilder out = new StringBuilder();
        for (char c : lowerCamel.toCharArray()) {
            if (Character.isUpperCase(c)) {
                out.append('_');
            }
            out.append(Character.toUpperCase(c));
        }
        return out.toString();
    }
}
