package jobs;

import kotlin.coroutines.CoroutineContext;

/** The coroutine-context key under which a handler.HandlerJob is stored. */
public final class HandlerKey implements CoroutineContext.Key {
    public static final HandlerKey INSTANCE = new HandlerKey();

    private HandlerKey() {
    }
}
