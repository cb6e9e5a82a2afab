package j6;

/**
 * A scope that work is started in, carrying its context.
 */
public final class ContextScope {
    public final Object context;

    public ContextScope(Object context) {
        this.context = context;
    }

    @Override
    public String toString() {
        return "CoroutineScope(coroutineContext=" + context + ")";
    }
}
