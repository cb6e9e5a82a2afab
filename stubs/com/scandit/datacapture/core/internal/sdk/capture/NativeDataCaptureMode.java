/*
 * Stand-in for the Scandit data-capture SDK's native capture mode (com.scandit.datacapture, not
 * available here). A context runs one mode of each type: a mode does not coexist with another
 * of the same class.
 */
package com.scandit.datacapture.core.internal.sdk.capture;

import com.scandit.datacapture.core.internal.sdk.source.NativeCameraFrameData;

public class NativeDataCaptureMode {
    public boolean canCoexistWithMode(NativeDataCaptureMode other) {
        return other.getClass() != getClass();
    }

    /** Processes one frame of the context's frame source; a mode that reads nothing ignores it. */
    public void processFrame(NativeCameraFrameData frame) {
    }
}
