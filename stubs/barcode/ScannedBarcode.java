/*
 * Stand-in for ML Kit's Barcode (com.google.mlkit:barcode-scanning, not available here): one
 * barcode found in a frame, with its value and its box in the upright frame (null if unknown).
 */
package barcode;

import android.graphics.Rect;

import barcodedata.BarcodeSource;

public final class ScannedBarcode {
    public final BarcodeSource source;
    public final Rect boundingBox;

    public ScannedBarcode(BarcodeSource source, Rect boundingBox) {
        this.source = source;
        this.boundingBox = boundingBox;
    }
}
