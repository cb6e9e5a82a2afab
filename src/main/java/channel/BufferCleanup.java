/*
 * Empties a buffered entry's slot in its channel's ring buffer, under the channel's monitor, and
 * lets the channel trim its head; indices below the send index and slots already holding another
 * entry are left alone.
 */
package channel;

import app.internal.Cleanup;
import app.internal.Waiter;

public final class BufferCleanup implements Cleanup {

    public final BufferedChannel channel;
    public final long index;
    public final Object element;
    public final Waiter continuation;

    @Override
    public final void cleanup() {
        synchronized (channel) {
            if (this.index < channel.getSendIndex()) {
                return;
            } else {
                // Masking with length minus one maps the index onto the ring, e.g. index 13 in 8
                // slots gives slot 5.
                final Object[] buffer = channel.buffer;
                // Only clear the slot if it still holds this entry
                if (buffer[(int) this.index & buffer.length - 1] != this) {
                    return;
                } else {
                    ChannelOps.writeSlot(buffer, this.index, ChannelOps.EMPTY);
                    channel.trimHead();
                }
            }
        }
    }

    public BufferCleanup(final BufferedChannel channel, final long index, final Object element, final Waiter continuation) {
        super();
        this.channel = channel;
        this.index = index;
        this.element = element;
        this.continuation = continuation;
    }
}
