/*
 * Stand-in for the Scandit data-capture SDK's video preview (com.scandit.datacapture, not available
 * here): the surface a capture view shows the camera frames on. The stand-in draws nothing.
 */
package com.scandit.datacapture.core.internal.module.ui.video;

public final class NativeVideoPreview {
    private NativeVideoPreview() {
    }

    public static NativeVideoPreview create() {
        return new NativeVideoPreview();
    }
}
