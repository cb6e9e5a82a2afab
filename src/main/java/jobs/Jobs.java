package jobs;

/**
 * Launches background work in a scope.
 */
public final class Jobs {
    /** tryFinish results: the result was already final, it waits for its children, or try again. */
    public static final Object ALREADY_DONE = new Object() {
        @Override
        public String toString() {
            return "ALREADY_DONE";
        }
    };
    public static final Object WAITING = new Object() {
        @Override
        public String toString() {
            return "WAITING";
        }
    };
    public static final Object RETRY = new Object() {
        @Override
        public String toString() {
            return "RETRY";
        }
    };

    private Jobs() {
    }

    /** Runs task on the scope's executor; context and start add no options here. */
    public static void launch(TaskScope scope, LaunchContext context, Runnable task, int start) {
        scope.executor.execute(task);
    }
}
