package app.provider;

import internal.Checks;

public final class TaskState implements StateHolder {
    public final ProgressTask task;
    public final ProgressValue status;

    /**
     * Both arguments are null-checked before they are stored.
     */
    public TaskState(ProgressTask progressTask, ProgressValue progressValue) {
        Checks.checkNotNullParameter(progressTask, "task");
        Checks.checkNotNullParameter(progressValue, "status");
        this.task = progressTask;
        this.status = progressValue;
    }
}
