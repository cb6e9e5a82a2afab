/*
 * Stand-in for the Scandit data-capture SDK's barcode capture mode (com.scandit.datacapture, not
 * available here): its settings, whether it is enabled, and the session of the frame it last
 * processed.
 */
package com.scandit.datacapture.barcode.internal.module.capture;

import com.scandit.datacapture.core.internal.sdk.capture.NativeDataCaptureMode;

/** The capture is itself the mode a context runs. */
public final class NativeBarcodeCapture extends NativeDataCaptureMode {
    public final NativeBarcodeCaptureSettings settings;
    public volatile boolean enabled = true;
    public volatile NativeBarcodeCaptureSession session = new NativeBarcodeCaptureSession(null);

    public NativeBarcodeCapture(NativeBarcodeCaptureSettings settings) {
        this.settings = settings;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public NativeBarcodeCaptureSession getSession() {
        return session;
    }
}
