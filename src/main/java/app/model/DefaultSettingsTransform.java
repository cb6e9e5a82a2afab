package app.model;

import app.settings.AppSettings;
import app.settings.SettingsTransform;
import app.time.TimeProvider;

import org.json.JSONObject;

/**
 * Settings of an unknown version: the JSON is not read, and every setting keeps its default.
 */
public final class DefaultSettingsTransform implements SettingsTransform {
    @Override
    public AppSettings buildFromJson(TimeProvider time, JSONObject json) {
        return new AppSettings(new JSONObject(), time.currentTimeMillis());
    }
}
