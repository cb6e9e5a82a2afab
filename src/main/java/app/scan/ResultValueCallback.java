package app.scan;

import android.webkit.ValueCallback;

import app.imageedit.BackPressedHandler;

import valmeMex.valmeMex.activities.MainActivity;

/**
 * Receives the result of a webview script evaluation.
 *
 * When the result is not "true", runs a UiActionRunnable with flag false
 * on the UI thread of the owning MainActivity.
 */
public final class ResultValueCallback implements ValueCallback<String> {

    /** Holder of the MainActivity instance. */
    public final BackPressedHandler holder;

    /**
     * Constructs a new ResultValueCallback for the given BackPressedHandler.
     *
     * @param holder the BackPressedHandler that holds the MainActivity reference
     */
    public ResultValueCallback(BackPressedHandler holder) {
        this.holder = holder;
    }

    @Override
    public void onReceiveValue(String result) {
        // parseBoolean is true only for "true", ignoring case. So null, "false" or any other
        // script result runs the UiActionRunnable on the UI thread.
        if (!Boolean.parseBoolean(result)) {
            MainActivity activity = (MainActivity) this.holder.owner;
            activity.runOnUiThread(new UiActionRunnable(activity, false, 0));
        }
    }
}
