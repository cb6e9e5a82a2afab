/*
 * Two-phase descriptor over a BufferedChannel: prepare claims the channel's current counter as
 * this node's index, and complete releases the claim and hands back the channel's waiters for that
 * index.
 */
package channel;

import kotlin.coroutines.Continuation;
import app.internal.Waiter;
import app.lockfree.Op;
import app.lockfree.OpDescriptor;

public final class ResumeNode extends OpDescriptor {
    public long index;
    public Waiter waiter;

    @Override
    public final boolean prepare(final Op affected) {
        final BufferedChannel channel = (BufferedChannel) affected;
        if (this.index >= 0L) {
            return false;
        }
        final long senders = channel.counter;
        // For example, counter 7 and minIndex 10 lower minIndex to 7 and record index 7.
        if (senders < channel.minIndex) {
            channel.minIndex = senders;
        }
        this.index = senders;
        return true;
    }

    @Override
    public final Continuation[] complete(final Op affected) {
        final BufferedChannel channel = (BufferedChannel) affected;
        final long index = this.index;
        this.index = -1L;
        this.waiter = null;
        return channel.takeWaiters(index);
    }
}
