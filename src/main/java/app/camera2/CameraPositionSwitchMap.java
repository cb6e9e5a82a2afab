/*
 * Builds a table from each CameraPosition ordinal to switch case numbers 1 to 3. Each
 * NoSuchFieldError catch lets the table load even if a constant is missing at runtime, and
 * unmapped ordinals stay 0.
 */
package app.camera2;

import com.scandit.datacapture.core.source.CameraPosition;

public abstract class CameraPositionSwitchMap {

    public static final int[] $SwitchMap$com$scandit$datacapture$core$source$CameraPosition;

    static {
        int[] values = new int[CameraPosition.values().length];

        try {
            values[CameraPosition.USER_FACING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}

        try {
            values[CameraPosition.WORLD_FACING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}

        try {
            values[CameraPosition.UNSPECIFIED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}

        $SwitchMap$com$scandit$datacapture$core$source$CameraPosition = values;
    }

}
