package T1;

/**
 * A listener registered with a task: d is the listener (null once removed) and c the lock that
 * guards it; for a chained step, c is the step's function and d its result task.
 */
public final class RegisteredListener {
    public final Object c;
    public volatile Object d;

    public RegisteredListener(Object c, Object d) {
        this.c = c;
        this.d = d;
    }
}
