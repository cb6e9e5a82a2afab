package suspendlambdas;

import continuations.Resumable;
import results.ResultChecks;
import suspension.SuspendState;

/**
 * A suspending block compiled to a state machine: invokeSuspend runs it up to its next suspension
 * or its end; when it ends, its completion is resumed with the outcome.
 */
public abstract class SuspendingBlock implements Resumable {
    public final int arity;
    public final Resumable completion;

    protected SuspendingBlock(int arity, Resumable completion) {
        this.arity = arity;
        this.completion = completion;
    }

    /** A fresh copy of this block for one run, started with value. */
    public Resumable create(Resumable completion, Object value) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    public abstract Object invokeSuspend(Object result);

    @Override
    public void resumeWith(Object result) {
        Object outcome;
        try {
            outcome = invokeSuspend(result);
            if (outcome == SuspendState.COROUTINE_SUSPENDED) {
                return;
            }
        } catch (Throwable t) {
            outcome = new ResultChecks.Failure(t);
        }
        if (completion != null) {
            completion.resumeWith(outcome);
        }
    }
}
