package e6;

/**
 * Runs coroutine work: T() tells whether work must be dispatched rather than run in place, and
 * S(context, block) dispatches block.
 */
public abstract class CoroutineDispatcher {
    public abstract boolean isDispatchNeeded();

    public abstract void dispatch(Object context, Runnable block);
}
