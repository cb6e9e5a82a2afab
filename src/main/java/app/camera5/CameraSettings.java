/*
 * Holds camera settings: zoom, focus gesture, resolution and smooth-autofocus values taken from
 * the native defaults, plus a free-form property map. When smooth autofocus is preferred by
 * default, or the focus strategy is set to force-continuous, the map also gets macroAutofocusMode
 * set to off.
 */
package app.camera5;

import kotlin.jvm.internal.Intrinsics;

import com.scandit.datacapture.core.internal.module.serialization.NativeEnumSerializer;
import com.scandit.datacapture.core.internal.module.source.NativeCameraSettingsDefaults;
import com.scandit.datacapture.core.internal.module.source.NativeFocusStrategy;
import com.scandit.datacapture.core.source.FocusGestureStrategy;
import com.scandit.datacapture.core.source.VideoResolution;

import java.util.HashMap;

public final class CameraSettings {
    public final float zoomFactor;
    public final float zoomGestureZoomFactor;
    public final FocusGestureStrategy focusGestureStrategy;
    /**
     * Free-form settings keyed by name. Values may be of any type, and getFloat accepts only
     * numeric ones.
     */
    public final HashMap properties;
    public final boolean preferSmoothAutoFocus;
    /**
     * The only field that stays mutable after construction.
     */
    public VideoResolution resolution;

    public CameraSettings() {
        VideoResolution resolution;
        FocusGestureStrategy focusGestureStrategy;
        resolution = NativeCameraSettingsDefaults.preferredResolution();
        Intrinsics.checkNotNullExpressionValue(resolution, "preferredResolution(...)");
        float zoomFactor = NativeCameraSettingsDefaults.zoomFactor();
        float zoomGestureZoomFactor = NativeCameraSettingsDefaults.zoomGestureZoomFactor();
        boolean shouldPreferSmoothAutoFocus = NativeCameraSettingsDefaults.shouldPreferSmoothAutoFocus();
        focusGestureStrategy = NativeCameraSettingsDefaults.focusGestureStrategy();
        Intrinsics.checkNotNullExpressionValue(focusGestureStrategy, "focusGestureStrategy(...)");
        this.resolution = resolution;
        this.zoomFactor = zoomFactor;
        this.zoomGestureZoomFactor = zoomGestureZoomFactor;
        this.focusGestureStrategy = focusGestureStrategy;
        this.properties = new HashMap();
        this.preferSmoothAutoFocus = shouldPreferSmoothAutoFocus;
        if (shouldPreferSmoothAutoFocus) {
            this.properties.put("macroAutofocusMode", "off");
        }
    }

    /**
     * Returns the property as a Float: a Float as is, a Double narrowed, an Integer converted. A
     * missing key or any other type gives null. Example: 2.5 stored as a Double returns 2.5f, 3 as
     * an Integer returns 3.0f, and the string "3" returns null.
     */
    public final Float getFloat(String key) {
        Object value = this.properties.get(key);
        Float result = value instanceof Float ? (Float) value : null;
        if (result == null) {
            Double doubleNumber = value instanceof Double ? (Double) value : null;
            if (doubleNumber != null) {
                result = Float.valueOf((float) doubleNumber.doubleValue());
            } else {
                result = null;
            }
            if (result == null) {
                Integer intNumber = value instanceof Integer ? (Integer) value : null;
                if (intNumber != null) {
                    result = Float.valueOf(intNumber.intValue());
                } else {
                    return null;
                }
            }
        }
        return result;
    }

    /**
     * Stores value under key, first turning a NativeFocusStrategy given for focusStrategy into its
     * serialized name so the map holds a string. The force-continuous check compares against that
     * serialized name, so it matches whether the strategy was passed as the enum or already as its
     * string.
     */
    public final void setProperty(Object value, String key) {
        if (key.equals("focusStrategy") && (value instanceof NativeFocusStrategy)) {
            String strategyName = NativeEnumSerializer.focusStrategyToString((NativeFocusStrategy) value);
            Intrinsics.checkNotNullExpressionValue(strategyName, "focusStrategyToString(...)");
            value = strategyName;
        }
        this.properties.put(key, value);
        NativeFocusStrategy nativeFocusStrategy = NativeFocusStrategy.FORCE_CONTINUOUS;
        Intrinsics.checkNotNullParameter(nativeFocusStrategy, "focusStrategy");
        String focusStrategyToString = NativeEnumSerializer.focusStrategyToString(nativeFocusStrategy);
        Intrinsics.checkNotNullExpressionValue(focusStrategyToString, "focusStrategyToString(...)");
        if (key.equals("focusStrategy") && value.equals(focusStrategyToString)) {
            this.properties.put("macroAutofocusMode", "off");
        }
    }
}
