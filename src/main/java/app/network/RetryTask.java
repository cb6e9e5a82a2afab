package app.network;

import app.task.NetworkTask;

/** Schedules a network task again, with the attempt number it was given. */
public final class RetryTask implements Runnable {
    public final NetworkTaskRunner runner;
    public final NetworkTask task;
    public final int attempt;

    public RetryTask(NetworkTaskRunner runner, NetworkTask task, int attempt) {
        this.runner = runner;
        this.task = task;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        runner.retryCallback.retry(task, attempt, false);
    }
}
