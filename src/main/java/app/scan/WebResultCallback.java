package app.scan;

import android.webkit.ValueCallback;

import valmeMex.valmeMex.activities.MainActivity;

/**
 * Receives the result of a webview script evaluation and stores it in
 * the main activity's lastUrl field.
 */
public final class WebResultCallback implements ValueCallback<String> {

    /** MainActivity, used to set lastUrl from the webview result. */
    public final MainActivity activity;

    /**
     * Constructs a new WebResultCallback for the given MainActivity.
     *
     * @param activity the MainActivity instance that holds the last URL
     */
    public WebResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Stored as delivered. evaluateJavascript results are JSON-encoded, so a string keeps its
     * quotes, and a missing value arrives as "null".
     */
    @Override
    public void onReceiveValue(String value) {
        activity.lastUrl = value;
    }
}
