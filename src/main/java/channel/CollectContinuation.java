/*
 * Suspension frame for ChannelOps.collect: resuming stores the result, sets the label's sign bit
 * and calls collect again with a null first argument and this frame.
 */
package channel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.util.ReceiveHandler;

public final class CollectContinuation extends ContinuationImpl {
    public CollectState state;
    public Object result;
    public int label;
    public ReceiveHandler channel;

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ChannelOps.collect(null, this);
    }

    public CollectContinuation(final Continuation completion) {
        super(completion);
    }
}
