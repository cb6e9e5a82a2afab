/*
 * Runs one flow step as a resumable frame: the first call starts the action with the value, and a
 * resumed call returns the action's result or throws its failure.
 */
package channel;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/** One step of a flow: hands each value to its action, which may suspend; returns its result. */
public final class FlowNode {
    public final SuspendAction action;

    public FlowNode(SuspendAction action) {
        this.action = action;
    }

    public Object invokeSuspend(Object value, Continuation cont) {
        FlowContinuation frame;
        // A frame with the top label bit set is being resumed; the bit is cleared and the frame
        // reused.
        if (cont instanceof FlowContinuation && (((FlowContinuation) cont).label & Integer.MIN_VALUE) != 0) {
            frame = (FlowContinuation) cont;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new FlowContinuation(this, cont);
        }
        if (frame.label == 0) {
            frame.flow = this;
            frame.value = value;
            frame.label = 1;
            return action.invoke(value, frame);
        }
        ResultKt.throwOnFailure(frame.result);
        return frame.result;
    }
}
