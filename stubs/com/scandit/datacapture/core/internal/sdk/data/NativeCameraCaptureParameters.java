/*
 * Stands in for the Scandit data capture SDK (not served): the values a camera reports with a
 * frame (exposure, focus, position, ...).
 */
package com.scandit.datacapture.core.internal.sdk.data;

import java.util.EnumMap;
import java.util.Map;

/** Capture values by key; a value inserted again replaces the earlier one. */
public final class NativeCameraCaptureParameters {
    public final Map<NativeCameraCaptureParameterKey, Object> values =
            new EnumMap<>(NativeCameraCaptureParameterKey.class);

    public void insertFloat(NativeCameraCaptureParameterKey key, float value) {
        values.put(key, value);
    }

    public void insertBool(NativeCameraCaptureParameterKey key, boolean value) {
        values.put(key, value);
    }

    public void insertInt64(NativeCameraCaptureParameterKey key, long value) {
        values.put(key, value);
    }
}
