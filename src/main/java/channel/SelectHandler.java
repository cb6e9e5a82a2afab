/*
 * Runs a select clause's action as a resumable frame; unlike a flow step it keeps no value, only
 * itself, and on resume returns the action's result or rethrows its failure.
 */
package channel;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/** The clause a select runs once it is chosen: hands the chosen value to its action. */
public final class SelectHandler {
    public final SuspendAction action;

    public SelectHandler(SuspendAction action) {
        this.action = action;
    }

    public Object invokeSuspend(Object value, Continuation cont) {
        SelectContinuation frame;
        if (cont instanceof SelectContinuation && (((SelectContinuation) cont).label & Integer.MIN_VALUE) != 0) {
            frame = (SelectContinuation) cont;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SelectContinuation(this, cont);
        }
        if (frame.label == 0) {
            frame.handler = this;
            // Label 1 marks the action as started, so a later resume reads frame.result instead of
            // calling the action again.
            frame.label = 1;
            return action.invoke(value, frame);
        }
        ResultKt.throwOnFailure(frame.result);
        return frame.result;
    }
}
