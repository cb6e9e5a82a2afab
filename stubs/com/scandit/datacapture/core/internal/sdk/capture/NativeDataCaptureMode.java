/*
 * Stand-in for the Scandit data-capture SDK's native capture mode (com.scandit.datacapture, not
 * available here). A context runs one mode of each type: a mode does not coexist with another
 * of the same class.
 */
package com.scandit.datacapture.core.internal.sdk.capture;

public class NativeDataCaptureMode {
    public boolean canCoexistWithMode(NativeDataCaptureMode other) {
        return other.getClass() != getClass();
    }
}
