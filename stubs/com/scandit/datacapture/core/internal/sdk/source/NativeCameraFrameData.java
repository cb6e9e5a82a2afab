/*
 * Stands in for the Scandit data capture SDK (not served): the image bytes of one camera frame, a
 * width x height plane of luminance (one byte a pixel, row by row), as a camera's Y plane.
 */
package com.scandit.datacapture.core.internal.sdk.source;

/** A frame buffer; takeBuffer hands the bytes over once, after which the frame holds none. */
public class NativeCameraFrameData {
    public final int width;
    public final int height;
    private byte[] buffer;

    public NativeCameraFrameData(byte[] buffer) {
        this(0, 0, buffer);
    }

    public NativeCameraFrameData(int width, int height, byte[] buffer) {
        this.width = width;
        this.height = height;
        this.buffer = buffer;
    }

    public byte[] takeBuffer() {
        byte[] taken = buffer;
        buffer = null;
        return taken;
    }
}
