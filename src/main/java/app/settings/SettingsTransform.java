package app.settings;

import app.time.TimeProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds settings from the settings JSON of one version.
 */
public interface SettingsTransform {
    AppSettings buildFromJson(TimeProvider time, JSONObject json) throws JSONException;
}
