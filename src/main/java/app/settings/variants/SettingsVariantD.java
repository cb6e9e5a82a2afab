/*
 * Singleton settings variant with its own fixed tag that reports itself enabled and returns a copy
 * of the inherited defaults, made once by DeviceSettings.copy with 0.0f and 95.
 */
package app.settings.variants;

import app.device.DeviceSettings;
import app.settings.SettingsVariant;

public final class SettingsVariantD extends SettingsVariant {
    public static final SettingsVariantD INSTANCE = new SettingsVariantD();
    public static final String tag;
    public static final DeviceSettings range;
    public static final boolean enabled;

    static {
        tag = "ct60";
        // Static initializers run in textual order, so INSTANCE already exists here and its
        // defaultSettings can be read.
        range = DeviceSettings.copy(INSTANCE.defaultSettings, 0.0f, 95);
        enabled = true;
    }

    @Override
    public final DeviceSettings getSettings() {
        return range;
    }

    @Override
    public final String getTag() {
        return tag;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }
}
