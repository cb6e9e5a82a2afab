package L1;

import android.graphics.Point;

/**
 * A barcode found in an image: its format A, value type G, corner points F, raw value B and
 * display value C.
 */
public final class DetectedBarcode {
    public final int A;
    public final int G;
    public final Point[] F;
    public final String B;
    public final String C;

    public DetectedBarcode(int format, int valueType, Point[] corners, String rawValue, String displayValue) {
        this.A = format;
        this.G = valueType;
        this.F = corners;
        this.B = rawValue;
        this.C = displayValue;
    }
}
