/*
 * A coroutine context element registered under HandlerKey.INSTANCE, so a context holds at most one
 * such element and it can be looked up by that key.
 */
package handler;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import jobs.HandlerKey;

public final class HandlerJob extends AbstractCoroutineContextElement implements CoroutineContext.Element
{
    /**
     * Volatile, so a write made on one thread is seen by others.
     */
    private volatile Object _preHandler;


    public HandlerJob() {
        super(HandlerKey.INSTANCE);
        this._preHandler = this;
    }
}
