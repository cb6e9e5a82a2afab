/*
 * Stand-in for the Scandit data-capture SDK's barcode capture listener (com.scandit.datacapture,
 * not available here): told about each frame barcode capture has processed.
 */
package com.scandit.datacapture.barcode.internal.module.capture;

import com.scandit.datacapture.core.internal.sdk.source.NativeCameraFrameData;

public interface NativeBarcodeCaptureListener {
    /** The frame held a barcode: the session's newly recognised barcode. */
    void onBarcodeScanned(NativeBarcodeCapture capture, NativeBarcodeCaptureSession session, NativeCameraFrameData frame);

    /** Every processed frame, with or without a barcode. */
    void onSessionUpdated(NativeBarcodeCapture capture, NativeBarcodeCaptureSession session, NativeCameraFrameData frame);
}
