/*
 * Stand-in for the Scandit data-capture SDK's barcode capture overlay (com.scandit.datacapture,
 * not available here): the overlay that draws what a barcode capture mode recognised.
 */
package com.scandit.datacapture.barcode.internal.module.ui;

import com.scandit.datacapture.barcode.internal.module.capture.NativeBarcodeCapture;

public final class NativeBarcodeCaptureOverlay {
    public final NativeBarcodeCapture capture;

    private NativeBarcodeCaptureOverlay(NativeBarcodeCapture capture) {
        this.capture = capture;
    }

    public static NativeBarcodeCaptureOverlay createWithDefaultStyle(NativeBarcodeCapture capture) {
        return new NativeBarcodeCaptureOverlay(capture);
    }
}
