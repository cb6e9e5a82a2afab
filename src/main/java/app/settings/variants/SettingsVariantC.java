/*
 * Singleton settings variant that returns, under its fixed tag, a copy of the inherited default
 * settings made once by DeviceSettings.copy with 0.0f and 95.
 */
package app.settings.variants;

import app.device.DeviceSettings;
import app.settings.SettingsVariant;

public final class SettingsVariantC extends SettingsVariant {
    public static final SettingsVariantC INSTANCE = new SettingsVariantC();
    public static final String tag;
    public static final DeviceSettings range;

    static {
        tag = "ct40";
        range = DeviceSettings.copy(INSTANCE.defaultSettings, 0.0f, 95);
    }

    @Override
    public final DeviceSettings getSettings() {
        return range;
    }

    @Override
    public final String getTag() {
        return tag;
    }
}
