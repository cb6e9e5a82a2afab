package O3;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * A recognised barcode: g() its format, h() its value type, i() its corner points, o() its raw
 * value, t() its bounding box and v() its display value.
 */
public interface RecognizedBarcode {
    int g();

    int h();

    Point[] i();

    String o();

    Rect t();

    String v();
}
