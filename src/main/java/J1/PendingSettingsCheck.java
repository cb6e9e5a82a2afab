package J1;

import java.util.ArrayList;
import java.util.List;

/**
 * The location settings check as a pending call: run on the client, it completes once and tells
 * each completion listener, also those added after it completed.
 */
public final class PendingSettingsCheck {
    public final t1.ApiClient apiClient;
    public final P1.SettingsCheckRequest settings;
    private final List<u1.TaskCompleter> listeners = new ArrayList<>();
    private boolean completed;
    private Exception failure;

    public PendingSettingsCheck(t1.ApiClient apiClient, P1.SettingsCheckRequest settings) {
        this.apiClient = apiClient;
        this.settings = settings;
    }

    public void addListener(u1.TaskCompleter listener) {
        if (this.completed) {
            listener.onComplete(this.failure);
        } else {
            this.listeners.add(listener);
        }
    }

    public void run(s1.BaseClient client) {
        if (this.completed) {
            return;
        }
        this.failure = ((P1.LocationClient) client).isLocationEnabled() ? null : new Exception("Location services are disabled");
        this.completed = true;
        for (u1.TaskCompleter listener : this.listeners) {
            listener.onComplete(this.failure);
        }
        this.listeners.clear();
    }
}
