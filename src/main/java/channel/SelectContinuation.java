/*
 * Suspension frame for a SelectHandler: resuming saves the result, sets the label's sign bit and
 * re-enters the owner's invokeSuspend with a null value and this frame, returning what it returns.
 */
package channel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SelectContinuation extends ContinuationImpl {

    public final SelectHandler owner;

    public SelectHandler handler;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.invokeSuspend(null, this);
    }

    public SelectContinuation(final SelectHandler container, final Continuation continuation) {
        super(continuation);
        this.owner = container;
    }
}
