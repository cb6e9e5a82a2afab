/*
 * Suspension frame for ChannelOps.receive: on resumption it keeps the result, sets the label's
 * sign bit and calls receive again with two null arguments and this frame.
 */
package channel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.util.ReceiveHandler;

public final class ReceiveContinuation extends ContinuationImpl {
    public ReceiveHandler handler;
    public Object result;
    public int label;

    public ReceiveContinuation(final Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ChannelOps.receive(null, null, this);
    }
}
