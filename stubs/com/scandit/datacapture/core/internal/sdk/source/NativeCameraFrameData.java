/*
 * Stands in for the Scandit data capture SDK (not served): the image bytes of one camera frame.
 */
package com.scandit.datacapture.core.internal.sdk.source;

/** A frame buffer; takeBuffer hands the bytes over once, after which the frame holds none. */
public class NativeCameraFrameData {
    private byte[] buffer;

    public NativeCameraFrameData(byte[] buffer) {
        this.buffer = buffer;
    }

    public byte[] takeBuffer() {
        byte[] taken = buffer;
        buffer = null;
        return taken;
    }
}
