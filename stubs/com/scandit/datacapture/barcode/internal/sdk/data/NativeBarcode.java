/*
 * Stand-in for the Scandit data-capture SDK's native barcode (com.scandit.datacapture, not
 * available here): one barcode found in a frame, which carries its decoded record.
 */
package com.scandit.datacapture.barcode.internal.sdk.data;

import com.scandit.datacapture.barcode.internal.module.data.NativeBarcodeRecord;

public final class NativeBarcode {
    private final NativeBarcodeRecord record;

    public NativeBarcode(NativeBarcodeRecord record) {
        this.record = record;
    }

    public NativeBarcodeRecord asBarcodeRecord() {
        return record;
    }
}
