/*
 * Reads a camera's lens facing and exposure-compensation step once, when it is built, from its
 * characteristics.
 */
package app.camera2;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Rational;

/** What a camera is: where it faces, its exposure step and its characteristics. */
public final class CameraInfo {
    public final CameraCharacteristicsHolder characteristicsHolder;
    public final int lensFacing;
    public final Rational exposureCompensationStep;

    public CameraInfo(CameraCharacteristicsHolder characteristicsHolder) {
        this.characteristicsHolder = characteristicsHolder;
        CameraCharacteristics characteristics = characteristicsHolder.characteristics;
        Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
        // A camera that does not report LENS_FACING gets -1 here instead of a null Integer, which
        // would fail when unboxed into the int.
        this.lensFacing = facing != null ? facing : -1;
        Rational step = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
        // An unreported step becomes Rational.ZERO, so callers never get null.
        this.exposureCompensationStep = step != null ? step : Rational.ZERO;
    }
}
