package T1;

/**
 * A listener registered with a task: d is the listener (null once removed) and c the lock that
 * guards it; for a chained step, c is the step's function and d its result task.
 */
public final class o_2 {
    public final Object c;
    public volatile Object d;

    public o_2(Object c, Object d) {
        this.c = c;
        this.d = d;
    }
}
