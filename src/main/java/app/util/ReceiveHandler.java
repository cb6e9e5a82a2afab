package app.util;

import kotlin.coroutines.Continuation;

/**
 * A source a coroutine takes values from: receive returns the next value, or COROUTINE_SUSPENDED
 * and later resumes cont with it; channel.ChannelOps.DONE means the source is closed.
 */
public interface ReceiveHandler {
    Object receive(Continuation cont);
}
