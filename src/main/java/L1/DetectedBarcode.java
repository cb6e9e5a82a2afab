package L1;

import android.graphics.Point;

/**
 * A barcode found in an image: its format, value type, corner points, raw value and
 * display value.
 */
public final class DetectedBarcode {
    public final int format;
    public final int valueType;
    public final Point[] corners;
    public final String rawValue;
    public final String displayValue;

    public DetectedBarcode(int format, int valueType, Point[] corners, String rawValue, String displayValue) {
        this.format = format;
        this.valueType = valueType;
        this.corners = corners;
        this.rawValue = rawValue;
        this.displayValue = displayValue;
    }
}
