/*
 * Suspension frame owned by a BufferedChannel: resuming stores the result, flags the label and
 * re-enters BufferedChannel.closeOrCancel with this frame.
 */
package channel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.internal.SenderSlot;

public final class CloseContinuation extends ContinuationImpl {
    public final BufferedChannel owner;

    public BufferedChannel channel;
    public ResumeNode handler;
    public Object result;
    public SenderSlot sender;
    public SuspendAction action;
    public int label;

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        BufferedChannel.closeOrCancel(this.owner, null, this);
        // closeOrCancel's return value is dropped and the caller always gets the suspended marker,
        // even if the re-entered call finished.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }

    public CloseContinuation(final BufferedChannel container, final ContinuationImpl continuation) {
        super(continuation);
        this.owner = container;
    }
}
