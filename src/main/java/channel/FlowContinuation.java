/*
 * Suspension frame for a FlowNode: resuming records the result, sets the label's sign bit to mark
 * a resumption, and re-enters the owner's invokeSuspend with a null value and this frame.
 */
package channel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowContinuation extends ContinuationImpl {
    public final FlowNode owner;

    public Object value;
    public FlowNode flow;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.invokeSuspend(null, this);
    }

    public FlowContinuation(final FlowNode container, final Continuation continuation) {
        super(continuation);
        this.owner = container;
    }
}
