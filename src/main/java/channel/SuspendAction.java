/*
 * Callback taking a value and a continuation frame, returning an untyped result.
 */
package channel;

import kotlin.coroutines.Continuation;

public interface SuspendAction {
    Object invoke(Object value, Continuation cont);
}
