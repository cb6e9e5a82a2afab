/*
 * Stand-in for the Scandit data-capture SDK's context settings (com.scandit.datacapture, not
 * available here): named settings a context is created with, kept as given.
 */
package com.scandit.datacapture.core.internal.sdk.capture;

import java.util.HashMap;
import java.util.Map;

public final class NativeDataCaptureContextSettings {
    public final Map<String, Object> properties = new HashMap<>();

    private NativeDataCaptureContextSettings() {
    }

    public static NativeDataCaptureContextSettings create() {
        return new NativeDataCaptureContextSettings();
    }
}
