/*
 * Stand-in for the Scandit data-capture SDK's barcode symbologies (com.scandit.datacapture, not
 * available here).
 */
package com.scandit.datacapture.barcode.data;

public enum Symbology {
    CODABAR,
    CODE128,
    CODE39,
    CODE93,
    DATA_MATRIX,
    EAN13_UPCA,
    EAN8,
    INTERLEAVED_TWO_OF_FIVE,
    PDF417,
    QR,
    UPCE
}
