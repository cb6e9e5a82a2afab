package app.vision;

import android.graphics.Point;

/**
 * One detected barcode: its format, value type, corners and values.
 */
public final class BarcodeRecord {
    public int format;
    public int valueType;
    public Point[] cornerPoints;
    public String displayValue;
    public String rawValue;
}
