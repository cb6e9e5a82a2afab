package O3;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * A recognised barcode: its format, value type, corner points, raw value, bounding box and
 * display value.
 */
public interface RecognizedBarcode {
    int getFormat();

    int getValueType();

    Point[] getCornerPoints();

    String getRawValue();

    Rect getBoundingBox();

    String getDisplayValue();
}
