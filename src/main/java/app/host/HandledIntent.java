package app.host;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * An intent being handled by a service, and the completion that is set when handling ends.
 */
public final class HandledIntent {
    public final Intent intent;
    public final TaskCompletionSource completion = new TaskCompletionSource();

    public HandledIntent(Intent intent) {
        this.intent = intent;
    }
}
