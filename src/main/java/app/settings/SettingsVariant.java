package app.settings;

import app.device.DeviceSettings;

/**
 * Camera settings for one device model, named by its model tag. A variant is supported and not
 * enabled unless it says otherwise, and it keeps the default settings (the full range, 0 to 100)
 * unless it replaces them.
 */
public abstract class SettingsVariant {
    public final DeviceSettings defaultSettings = new DeviceSettings(0.0f, 100);

    public abstract String getTag();

    public boolean isSupported() {
        return true;
    }

    public DeviceSettings getSettings() {
        return defaultSettings;
    }

    public boolean isEnabled() {
        return false;
    }
}
