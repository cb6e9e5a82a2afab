package J1;

import java.util.ArrayList;
import java.util.List;

/**
 * The location settings check as a pending call: run on the client, it completes once and tells
 * each completion listener, also those added after it completed.
 */
public final class i_2 {
    public final t1.q_2 apiClient;
    public final P1.d_2 settings;
    private final List<u1.o_2> listeners = new ArrayList<>();
    private boolean completed;
    private Exception failure;

    public i_2(t1.q_2 apiClient, P1.d_2 settings) {
        this.apiClient = apiClient;
        this.settings = settings;
    }

    public void a(u1.o_2 listener) {
        if (this.completed) {
            listener.onComplete(this.failure);
        } else {
            this.listeners.add(listener);
        }
    }

    public void run(s1.g_2 client) {
        if (this.completed) {
            return;
        }
        this.failure = ((P1.b_2) client).isLocationEnabled() ? null : new Exception("Location services are disabled");
        this.completed = true;
        for (u1.o_2 listener : this.listeners) {
            listener.onComplete(this.failure);
        }
        this.listeners.clear();
    }
}
