package app.network;

import app.task.NetworkTask;

/** Schedules a network task to run again; force schedules even when one is already pending. */
public interface RetryCallback {
    void retry(NetworkTask task, int attempt, boolean force);
}
