/*
 * Runs a send action while holding guard, so a second send that starts before the first ends fails
 * at once. The guard is released when the action returns a value, throws, or, after suspending,
 * when the frame resumes; only then is the result passed on.
 */
package channel;

import app.lockfree.Op;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Sends a value through its action, one send at a time (guard is claimed for the send). After a
 * suspension the result goes straight to the caller's frame. cont must be a ContinuationImpl.
 */
public final class SendAllHandler implements Op {
    public final SuspendAction action;
    public final StateNode guard = new StateNode();

    public SendAllHandler(SuspendAction action) {
        this.action = action;
    }

    public Object invokeSuspend(Object value, Continuation cont) {
        SendAllContinuation frame;
        if (cont instanceof SendAllContinuation && (((SendAllContinuation) cont).label & Integer.MIN_VALUE) != 0) {
            frame = (SendAllContinuation) cont;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SendAllContinuation(this, (ContinuationImpl) cont);
        }
        if (frame.label == 0) {
            if (!guard.prepare(this)) {
                throw new IllegalStateException("Another send is in progress");
            }
            frame.flow = this;
            frame.value = value;
            frame.handler = guard;
            frame.action = action;
            frame.label = 1;
            Object result;
            try {
                result = action.invoke(value, frame);
            } catch (RuntimeException | Error e) {
                guard.complete(this);
                throw e;
            }
            // A suspended send keeps the guard until the frame is resumed.
            if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                guard.complete(this);
            }
            return result;
        }
        // The result, value or failure, goes to the caller's completion unchecked, and the
        // suspension marker is returned because the caller has already been resumed with it.
        frame.handler.complete(this);
        frame.getCompletion().resumeWith(frame.result);
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
