package app.provider;

import kotlin.Unit;
import app.callback.ResultSource;
import kotlin.jvm.internal.Lambda;

/**
 * Deferred step that moves a ProgressTask to a fixed state, publishes it and returns Unit.
 */
public final class StateSetterTask extends Lambda implements ResultSource {
    // Selects which state get() puts on the task.
    public final int action;
    public final ProgressTask task;

    public StateSetterTask(ProgressTask task, int action) {
        super(0);
        this.action = action;
        this.task = task;
    }

    @Override // app.callback.ResultSource
    public final Object get() {
        // 0 sets INITIAL (0.1) and 1 sets PENDING (0.2). Every other value, including negatives,
        // sets LOADING (0.6).
        switch (this.action) {
            case 0:
                ProgressState progressState = ProgressState.INITIAL;
                ProgressTask progressTask = this.task;
                // The state is assigned before publish() so that listeners see the new value.
                progressTask.state = progressState;
                progressTask.publish();
                return Unit.INSTANCE;
            case 1:
                ProgressState progressState2 = ProgressState.PENDING;
                ProgressTask progressTask2 = this.task;
                progressTask2.state = progressState2;
                progressTask2.publish();
                return Unit.INSTANCE;
            default:
                ProgressState progressState3 = ProgressState.LOADING;
                ProgressTask progressTask3 = this.task;
                progressTask3.state = progressState3;
                progressTask3.publish();
                return Unit.INSTANCE;
        }
    }
}
