/*
 * Suspension frame for a TaggedHolder call: on resumption it stores the result, flags the label
 * and re-enters the owner's invoke with this frame.
 */
package channel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.lockfree.ChannelState;
import app.scan.TaggedHolder;

public final class ChannelSendContinuation extends ContinuationImpl {
    public final TaggedHolder owner;

    public ChannelState state;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit marks the frame as resumed, not new.
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }

    public ChannelSendContinuation(final TaggedHolder container, final ContinuationImpl completion) {
        super(completion);
        this.owner = container;
    }
}
