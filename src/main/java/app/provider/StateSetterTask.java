/*
 * Callable that puts a fixed progress state on a ProgressTask and publishes it. The state is
 * chosen by an action code: 0 sets INITIAL (0.1), 1 sets PENDING (0.2), and any other code sets
 * LOADING (0.6).
 */
package app.provider;

import kotlin.Unit;
import app.callback.ResultSource;
import kotlin.jvm.internal.Lambda;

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
        switch (this.action) {
            case 0:
                this.task.state = ProgressState.INITIAL;
                this.task.publish();
                return Unit.INSTANCE;
            case 1:
                this.task.state = ProgressState.PENDING;
                this.task.publish();
                return Unit.INSTANCE;
            // Every code other than 0 and 1, negative ones included, lands here.
            default:
                this.task.state = ProgressState.LOADING;
                this.task.publish();
                return Unit.INSTANCE;
        }
    }
}
