package t1;

/**
 * Queues one API method (the location settings check) to run against the client.
 */
public final class ApiMethodCall implements ApiCall {
    public final J1.PendingSettingsCheck method;

    public ApiMethodCall(J1.PendingSettingsCheck method) {
        this.method = method;
    }

    @Override
    public void run(s1.BaseClient client) {
        this.method.run(client);
    }
}
