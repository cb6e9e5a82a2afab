package t1;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A listener registration queued to the client manager: register registers the listener with the client,
 * unregister is the matching removal kept with it, and the task completes once register has run.
 */
public final class ListenerRegistration implements ApiCall {
    public final ApiCall register;
    public final ApiCall unregister;
    public final TaskCompletionSource source;

    public ListenerRegistration(ApiCall register, ApiCall unregister, TaskCompletionSource source) {
        this.register = register;
        this.unregister = unregister;
        this.source = source;
    }

    @Override
    public void run(s1.BaseClient client) {
        this.register.run(client);
        this.source.setResult(null);
    }
}
