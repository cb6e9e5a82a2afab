package app.scan;

import android.webkit.ValueCallback;

import app.imageedit.BackPressedHolder;

import valmeMex.valmeMex.activities.MainActivity;

/**
 * Receives the result of a webview script evaluation.
 *
 * When the result is not "true", runs a UiActionRunnable with flag false
 * on the UI thread of the owning MainActivity.
 */
public final class ResultValueCallback implements ValueCallback<String> {

    /** Holder of the MainActivity instance. */
    public final BackPressedHolder holder;

    /**
     * Constructs a new ResultValueCallback for the given BackPressedHolder.
     *
     * @param holder the BackPressedHolder that holds the MainActivity reference
     */
    public ResultValueCallback(BackPressedHolder holder) {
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
