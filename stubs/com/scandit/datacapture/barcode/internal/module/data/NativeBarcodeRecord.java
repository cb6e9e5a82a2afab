/*
 * Stands in for the Scandit data capture SDK (not served): the decoded data of one barcode.
 */
package com.scandit.datacapture.barcode.internal.module.data;

/** The data of a recognised barcode, as text. */
public final class NativeBarcodeRecord {
    private final String utf8String;

    public NativeBarcodeRecord(String utf8String) {
        this.utf8String = utf8String;
    }

    /** The barcode's data decoded as UTF-8 text. */
    public String getUtf8String() {
        return utf8String;
    }
}
