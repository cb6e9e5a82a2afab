package capture;

import frames.FrameInfo;

/**
 * Told about the barcode capture's results: newly recognised barcodes, and every session update.
 */
public interface CaptureListener {
    void onBarcodeScanned(CaptureMode barcodeCapture, CaptureSession session, FrameInfo frameData);

    void onSessionUpdated(CaptureMode barcodeCapture, CaptureSession session, FrameInfo frameData);
}
