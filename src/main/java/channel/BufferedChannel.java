package channel;

import app.lockfree.Op;
import app.lockfree.OpUtils;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The ring buffer of a channel: slot i holds entry i (index masked by the power-of-two length).
 * counter is the number of entries added, the head the oldest one not yet served, and minIndex the
 * lowest counter a ResumeNode has seen.
 */
public class BufferedChannel implements Op {
    public final Object[] buffer;
    public long counter;
    public long minIndex = Long.MAX_VALUE;
    private long head;

    public BufferedChannel(int capacity) {
        this.buffer = new Object[Integer.highestOneBit(Math.max(capacity, 1) * 2 - 1)];
    }

    /** The index of the oldest entry not yet served; entries below it are gone. */
    public synchronized long getSendIndex() {
        return head;
    }

    /** Moves the head past the cleared (or never filled) slots at the front. */
    public synchronized void trimHead() {
        while (head < counter) {
            Object entry = buffer[(int) head & buffer.length - 1];
            if (entry != null && entry != ChannelOps.EMPTY) {
                return;
            }
            head++;
        }
    }

    /**
     * Serves the entries from the head up to index: clears their slots and returns the parked
     * senders among them (oldest first) for the caller to resume.
     */
    public synchronized Continuation[] takeWaiters(long index) {
        ArrayList<Continuation> waiters = new ArrayList<>();
        long end = Math.min(index, counter);
        for (; head < end; head++) {
            int slot = (int) head & buffer.length - 1;
            if (buffer[slot] instanceof BufferCleanup) {
                waiters.add(((BufferCleanup) buffer[slot]).continuation);
            }
            buffer[slot] = ChannelOps.EMPTY;
        }
        return waiters.isEmpty() ? OpUtils.EMPTY : waiters.toArray(new Continuation[0]);
    }

    /**
     * Closes the channel: every parked sender is resumed with cause (a CancellationException when
     * null). Closing does not suspend, so cont (the caller's frame) is not used; returns Unit.
     */
    public static Object closeOrCancel(BufferedChannel channel, Throwable cause, Continuation cont) {
        Continuation[] waiters;
        synchronized (channel) {
            waiters = channel.takeWaiters(channel.counter);
        }
        Throwable failure = cause != null ? cause : new CancellationException("Channel was closed");
        for (Continuation waiter : waiters) {
            waiter.resumeWith(ResultKt.createFailure(failure));
        }
        return Unit.INSTANCE;
    }
}
