package app.analytics;

import android.util.Log;

import app.bridge.PlaceholderFormatter;
import app.scan.BridgeHolder;

/**
 * Sends usage events to the page's metrics callback (registered through registerJSCallbacks):
 * the callback template gets {0} the event name, {1} its value and {2} its properties JSON. Events
 * logged before the page registered its callback only go to the log.
 */
public final class AnalyticsLogger {
    private static final String TAG = "AnalyticsLogger";
    private static AnalyticsLogger instance;

    public String callbackName;
    public BridgeHolder bridgeHolder;

    public static synchronized AnalyticsLogger getInstance() {
        if (instance == null) {
            instance = new AnalyticsLogger();
        }
        return instance;
    }

    public void logEvent(String name) {
        logEvent(name, null, "null");
    }

    public void logEvent(String name, String value, String properties) {
        Log.i(TAG, name + " " + value + " " + properties);
        String template = this.callbackName;
        BridgeHolder holder = this.bridgeHolder;
        if (template == null || holder == null) {
            return;
        }
        PlaceholderFormatter formatter = new PlaceholderFormatter(template);
        formatter.fillNext(name);
        formatter.fillNext(value);
        formatter.fillNext(properties);
        holder.host.activity.evaluateJavascript(formatter.toString(), null);
    }

    /** Speech recognition failures, by error code. */
    public void logSpeechError(int code) {
        logEvent("native_speech_recognition_error", String.valueOf(code), "null");
    }
}
