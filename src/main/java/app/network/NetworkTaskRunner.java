package app.network;

import android.content.Context;

import app.coroutine.TaskQueueProvider;
import app.queue.PendingEventStore;
import app.task.NetworkTask;

/** Runs network tasks: their store (eventStore), the queue for store work, and retries. */
public final class NetworkTaskRunner {
    public final Context context;
    public final TaskQueueProvider queue;
    public final PendingEventStore eventStore;
    public final RetryCallback retryCallback;
    public final Sender sender;

    /** Sends one task; returns false when it should be tried again later. */
    public interface Sender {
        boolean send(NetworkTask task);
    }

    public NetworkTaskRunner(Context context, TaskQueueProvider queue, PendingEventStore eventStore,
            RetryCallback retryCallback, Sender sender) {
        this.context = context;
        this.queue = queue;
        this.eventStore = eventStore;
        this.retryCallback = retryCallback;
        this.sender = sender;
    }

    /** Sends the task now; a failed send is scheduled again as the next attempt. */
    public void deliver(NetworkTask task, int attempt) {
        if (!sender.send(task)) {
            retryCallback.retry(task, attempt + 1, false);
        }
    }
}
