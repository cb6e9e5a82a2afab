package app.settings;

import org.json.JSONObject;

/**
 * Crash-reporting settings: the values read from the settings JSON and when they were read.
 */
public final class AppSettings {
    public final JSONObject values;
    public final long readAtMillis;

    public AppSettings(JSONObject values, long readAtMillis) {
        this.values = values;
        this.readAtMillis = readAtMillis;
    }
}
