package app.measure;

import com.scandit.datacapture.core.common.geometry.FloatWithUnit;

/** Converts a length with a unit to pixels. */
public final class UnitConverter {
    private UnitConverter() {
    }

    /**
     * PIXEL is taken as is, DIP is multiplied by the display density, and FRACTION by the
     * reference length (e.g. 0.5 of 400 px gives 200 px).
     */
    public static float toPixels(FloatWithUnit length, float referenceLength, float density) {
        switch (length.unit) {
            case DIP:
                return length.value * density;
            case FRACTION:
                return length.value * referenceLength;
            default:
                return length.value;
        }
    }
}
