package I2;

/**
 * Records the decision about unsent crash reports once it is made: decide(decision) sets it.
 */
public final class UnsentReportsDecision {
    public final T1.TaskImpl task = new T1.TaskImpl();

    public boolean decide(Object decision) {
        return task.trySetResult(decision);
    }
}
