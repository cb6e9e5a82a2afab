/*
 * Stands in for the Scandit data capture SDK (not served): a JSON value handed to the native side.
 */
package com.scandit.datacapture.core.internal.sdk.json;

/** A JSON text, kept as given. */
public final class NativeJsonValue {
    public final String json;

    private NativeJsonValue(String json) {
        this.json = json;
    }

    public static NativeJsonValue fromString(String json) {
        return new NativeJsonValue(json);
    }

    @Override
    public String toString() {
        return json;
    }
}
