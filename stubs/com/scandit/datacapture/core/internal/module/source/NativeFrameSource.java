/*
 * Stands in for the Scandit data capture SDK (not served): the native side of a frame source, the
 * object a capture context takes its frames from.
 */
package com.scandit.datacapture.core.internal.module.source;

import com.scandit.datacapture.core.internal.sdk.source.NativeCameraFrameData;

/** A source of camera frames as the capture context sees it. */
public interface NativeFrameSource {
    /** Told about each frame the source gives. */
    interface FrameListener {
        void onFrameOutput(NativeFrameSource source, NativeCameraFrameData frame);
    }

    void addFrameListener(FrameListener listener);

    void removeFrameListener(FrameListener listener);
}
