/*
 * Stand-in for the Scandit data-capture SDK's barcode capture session (com.scandit.datacapture,
 * not available here): what barcode capture found in the frame it last processed.
 */
package com.scandit.datacapture.barcode.internal.module.capture;

import com.scandit.datacapture.barcode.internal.sdk.data.NativeBarcode;

public final class NativeBarcodeCaptureSession {
    private final NativeBarcode newlyRecognizedBarcode;

    /** A session for one frame; the barcode is null when the frame held none. */
    public NativeBarcodeCaptureSession(NativeBarcode newlyRecognizedBarcode) {
        this.newlyRecognizedBarcode = newlyRecognizedBarcode;
    }

    /** The barcode first recognised in this frame, or null. */
    public NativeBarcode getNewlyRecognizedBarcode() {
        return newlyRecognizedBarcode;
    }
}
