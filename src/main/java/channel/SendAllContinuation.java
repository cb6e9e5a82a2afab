/*
 * Suspension frame for a SendAllHandler: resuming saves the result, sets the label's sign bit and
 * re-enters the owner's invokeSuspend with a null value and this frame.
 */
package channel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.internal.SenderSlot;

public final class SendAllContinuation extends ContinuationImpl {
    public final SendAllHandler owner;

    public SendAllHandler flow;
    public Object value;
    public Object result;
    public StateNode handler;
    public SuspendAction action;
    public SenderSlot sender;
    public int label;

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        this.owner.invokeSuspend(null, this);
        // The owner's return is dropped, so resumption always reports suspended.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }

    public SendAllContinuation(final SendAllHandler sendAll, final ContinuationImpl completion) {
        super(completion);
        this.owner = sendAll;
    }
}
