package channel;

import app.continuation.Continuation;
import app.continuation.ContinuationImpl;
import app.util.ReceiveHandler;

public final class CollectContinuation extends ContinuationImpl {
    public CollectState state;
    public Object result;
    public int label;
    public ReceiveHandler channel;

    @Override
    public final Object o(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ChannelOps.collect(null, this);
    }

    public CollectContinuation(final Continuation completion) {
        super(completion);
    }
}
