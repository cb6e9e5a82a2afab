package app.services;

import android.content.Intent;

/**
 * Handles one intent delivered to the messaging service.
 */
public interface MessagingIntentHandler {
    void handleIntent(Intent intent);
}
