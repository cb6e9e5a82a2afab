package app.camera2;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Size;

import java.util.List;

/** The characteristics of one camera. */
public final class CameraCharacteristicsHolder {
    /** Used where a camera reports no output sizes. */
    public static final Size[] EMPTY_SIZES = new Size[0];
    public final CameraCharacteristics characteristics;

    public CameraCharacteristicsHolder(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    /** The characteristic keys the camera reports. */
    public List getItems() {
        return characteristics.getKeys();
    }
}
