package app.scanner;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * A detected barcode as the scanner reports it.
 */
public interface BarcodeData {
    int getFormat();

    int getValueType();

    Point[] getCornerPoints();

    Rect getBoundingBox();

    String getDisplayValue();

    String getRawValue();
}
