/*
 * Holds one shared constant, a zero length in pixels, used as a default length.
 */
package app.geometry;

import com.scandit.datacapture.core.common.geometry.FloatWithUnit;
import com.scandit.datacapture.core.common.geometry.MeasureUnit;

/** Common lengths: DEFAULT is zero pixels. */
public final class FloatUnits {
    public static final FloatWithUnit DEFAULT = new FloatWithUnit(0f, MeasureUnit.PIXEL);

    private FloatUnits() {
    }
}
