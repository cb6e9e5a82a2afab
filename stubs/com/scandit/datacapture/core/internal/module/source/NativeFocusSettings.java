/*
 * Stands in for the Scandit data capture SDK (not served): how a camera focuses.
 */
package com.scandit.datacapture.core.internal.module.source;

import com.scandit.datacapture.core.internal.sdk.json.NativeJsonValue;
import com.scandit.datacapture.core.source.FocusGestureStrategy;

/** Focus settings; range is null when no focus range is set. */
public final class NativeFocusSettings {
    public final float manualLensPosition;
    public final NativeFocusStrategy focusStrategy;
    public final boolean shouldPreferSmoothAutoFocus;
    public final NativeJsonValue properties;
    public final Object range;
    public final FocusGestureStrategy focusGestureStrategy;

    public NativeFocusSettings(float manualLensPosition, NativeFocusStrategy focusStrategy,
            boolean shouldPreferSmoothAutoFocus, NativeJsonValue properties, Object range,
            FocusGestureStrategy focusGestureStrategy) {
        this.manualLensPosition = manualLensPosition;
        this.focusStrategy = focusStrategy;
        this.shouldPreferSmoothAutoFocus = shouldPreferSmoothAutoFocus;
        this.properties = properties;
        this.range = range;
        this.focusGestureStrategy = focusGestureStrategy;
    }
}
