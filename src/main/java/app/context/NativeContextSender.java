/*
 * Runs the suspending action as a two-step state machine kept in a SendContinuation: the first
 * call starts the action and returns what it returns, and a later resume hands back the stored
 * result.
 */
package app.context;

import channel.SendContinuation;
import channel.SuspendAction;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Sends values to a native capture context through a suspending action; invoke returns the
 * action's result. cont must be a ContinuationImpl.
 */
public final class NativeContextSender {
    public final Object nativeContext;
    public final SuspendAction action;

    public NativeContextSender(Object nativeContext, SuspendAction action) {
        this.nativeContext = nativeContext;
        this.action = action;
    }

    public Object invoke(Object value, Continuation cont) {
        SendContinuation frame;
        // A frame whose label has its top bit set is reused once that bit is cleared; any other
        // continuation is wrapped in a new frame.
        if (cont instanceof SendContinuation && (((SendContinuation) cont).label & Integer.MIN_VALUE) != 0) {
            frame = (SendContinuation) cont;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SendContinuation(this, (ContinuationImpl) cont);
        }
        if (frame.label == 0) {
            frame.handler = this;
            frame.action = action;
            frame.label = 1;
            return action.invoke(value, frame);
        }
        // Label 1 means resumed: a failed result is thrown here.
        ResultKt.throwOnFailure(frame.result);
        return frame.result;
    }
}
