package handler;

import coroutinecontext.ContextElement;
import coroutinecontext.ContextElementBase;

import jobs.HandlerKey;

public final class HandlerJob extends ContextElementBase implements ContextElement
{
    private volatile Object _preHandler;


    public HandlerJob() {
        super(HandlerKey.INSTANCE);
        // Starts as a self-reference. It is volatile so writes are visible across threads.
        this._preHandler = this;
    }
}
