package K5;

/**
 * The empty coroutine context.
 */
public final class EmptyCoroutineContext {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    private EmptyCoroutineContext() {
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }
}
