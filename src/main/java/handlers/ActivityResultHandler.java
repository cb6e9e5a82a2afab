package handlers;

import android.content.Intent;

/**
 * Receives the result of an activity started for a request code.
 */
public interface ActivityResultHandler {
    void onResult(int resultCode, Intent data);
}
