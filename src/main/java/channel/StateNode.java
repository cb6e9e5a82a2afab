/*
 * Two-phase descriptor over a SendAllHandler that uses its own _state field as a claim marker:
 * prepare succeeds only when the state is null and then sets it to ChannelOps.DONE, and complete
 * clears it and returns no continuations.
 */
package channel;

import kotlin.coroutines.Continuation;
import app.lockfree.Op;
import app.lockfree.OpDescriptor;
import app.lockfree.OpUtils;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class StateNode extends OpDescriptor {

    /**
     * The public updater lets other classes read and set _state.
     */
    public static final AtomicReferenceFieldUpdater STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(StateNode.class, Object.class, "_state");

    private volatile Object _state;

    @Override
    public final boolean prepare(final Op affected) {
        final SendAllHandler handler = (SendAllHandler) affected;
        if (STATE_UPDATER.get(this) != null) {
            return false;
        }
        STATE_UPDATER.set(this, ChannelOps.DONE);
        return true;
    }

    @Override
    public final Continuation[] complete(final Op affected) {
        final SendAllHandler handler = (SendAllHandler) affected;
        STATE_UPDATER.set(this, null);
        return OpUtils.EMPTY;
    }
}
