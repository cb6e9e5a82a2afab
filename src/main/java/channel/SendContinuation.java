/*
 * Suspension frame for a NativeContextSender: on resumption it keeps the result, sets the label's
 * sign bit to mark the frame as resumed, and re-enters the owner's invoke with this frame,
 * returning its result.
 */
package channel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.context.NativeContextSender;

public final class SendContinuation extends ContinuationImpl {
    public final NativeContextSender owner;

    public SuspendAction action;
    public NativeContextSender handler;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }

    public SendContinuation(final NativeContextSender handler, final ContinuationImpl continuation) {
        super(continuation);
        this.owner = handler;
    }
}
