package channel;

import app.continuation.ContinuationImpl;
import app.context.NativeContextHolder;

public final class SendContinuation extends ContinuationImpl {
    public final NativeContextHolder owner;

    public SuspendAction action;
    public NativeContextHolder handler;
    public Object result;
    public int label;

    @Override
    public final Object o(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }

    public SendContinuation(final NativeContextHolder handler, final ContinuationImpl continuation) {
        super(continuation);
        this.owner = handler;
    }
}
