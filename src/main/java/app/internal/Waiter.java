package app.internal;

import kotlin.coroutines.Continuation;

/** A suspended caller parked in a channel slot; it is resumed when its slot is served. */
public interface Waiter extends Continuation {
}
