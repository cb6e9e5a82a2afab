/*
 * Stand-in for the Scandit data-capture SDK's barcode capture overlay (com.scandit.datacapture,
 * not available here): the overlay that draws what a barcode capture mode recognised.
 */
package com.scandit.datacapture.barcode.internal.module.ui;

import com.scandit.datacapture.barcode.internal.module.capture.NativeBarcodeCapture;
import com.scandit.datacapture.core.internal.sdk.ui.overlay.NativeDataCaptureOverlay;
import com.scandit.datacapture.core.internal.sdk.ui.viewfinder.NativeViewfinder;

public final class NativeBarcodeCaptureOverlay extends NativeDataCaptureOverlay {
    public final NativeBarcodeCapture capture;
    /** The viewfinder drawn over the scan area; null draws none. */
    public volatile NativeViewfinder viewfinder;

    private NativeBarcodeCaptureOverlay(NativeBarcodeCapture capture) {
        this.capture = capture;
    }

    public static NativeBarcodeCaptureOverlay createWithDefaultStyle(NativeBarcodeCapture capture) {
        return new NativeBarcodeCaptureOverlay(capture);
    }

    public void setViewfinder(NativeViewfinder viewfinder) {
        this.viewfinder = viewfinder;
    }
}
