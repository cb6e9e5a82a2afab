package e6;

/**
 * Runs coroutine work: isDispatchNeeded() tells whether work must be dispatched rather than run in place, and
 * dispatch(context, block) dispatches block.
 */
public abstract class CoroutineDispatcher {
    public abstract boolean isDispatchNeeded();

    public abstract void dispatch(Object context, Runnable block);
}
