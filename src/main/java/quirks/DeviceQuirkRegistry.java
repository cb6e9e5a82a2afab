package quirks;

import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks;
import androidx.camera.core.impl.Quirks;

/**
 * The camera quirks that apply to the device the app runs on, loaded once.
 */
public final class DeviceQuirkRegistry {
    public static final Quirks quirks = DeviceQuirks.getAll();

    private DeviceQuirkRegistry() {
    }
}
