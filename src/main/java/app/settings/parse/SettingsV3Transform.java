package app.settings.parse;

import app.settings.AppSettings;
import app.settings.SettingsTransform;
import app.time.TimeProvider;

import org.json.JSONObject;

/**
 * Settings version 3: the JSON's values are used as given.
 */
public final class SettingsV3Transform implements SettingsTransform {
    @Override
    public AppSettings buildFromJson(TimeProvider time, JSONObject json) {
        return new AppSettings(json, time.currentTimeMillis());
    }
}
