/*
 * Stands in for the Scandit data capture SDK (not served): writes settings enums as the strings
 * stored in camera-setting properties.
 */
package com.scandit.datacapture.core.internal.module.serialization;

import com.scandit.datacapture.core.internal.module.source.NativeFocusStrategy;
import com.scandit.datacapture.core.internal.module.source.NativeRegionStrategy;
import com.scandit.datacapture.core.internal.module.source.NativeVideoAspectRatio;

/** Enum to string conversions; a constant is written in lower camel case (FORCE_CONTINUOUS gives forceContinuous). */
public final class NativeEnumSerializer {
    private NativeEnumSerializer() {
    }

    public static String focusStrategyToString(NativeFocusStrategy strategy) {
        return lowerCamel(strategy.name());
    }

    public static String regionStrategyToString(NativeRegionStrategy strategy) {
        return lowerCamel(strategy.name());
    }

    public static String videoAspectRatioToString(NativeVideoAspectRatio ratio) {
        return lowerCamel(ratio.name());
    }

    private static String lowerCamel(String constant) {
        StringBuilder out = new StringBuilder();
        boolean upper = false;
        for (char c : constant.toCharArray()) {
            if (c == '_') {
                upper = true;
            } else {
                out.append(upper ? c : Character.toLowerCase(c));
                upper = false;
            }
        }
        return out.toString();
    }
}
