package channel;

import app.util.ReceiveHandler;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Channel markers and helpers: EMPTY marks a cleared slot, DONE a closed source (and a claimed
 * StateNode); receive and collect suspend on a ReceiveHandler.
 */
public final class ChannelOps {
    public static final Object EMPTY = new Marker("EMPTY");
    public static final Object DONE = new Marker("DONE");

    private ChannelOps() {
    }

    /** Stores value in the slot of index (masked by the buffer's power-of-two length). */
    public static void writeSlot(Object[] buffer, long index, Object value) {
        buffer[(int) index & buffer.length - 1] = value;
    }

    /**
     * Takes the next value of handler; a closed handler gives closedValue (null once the call has
     * suspended, as the frame keeps only the handler).
     */
    public static Object receive(ReceiveHandler handler, Object closedValue, Continuation cont) {
        ReceiveContinuation frame;
        if (cont instanceof ReceiveContinuation && (((ReceiveContinuation) cont).label & Integer.MIN_VALUE) != 0) {
            frame = (ReceiveContinuation) cont;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ReceiveContinuation(cont);
        }
        Object value;
        if (frame.label == 0) {
            frame.handler = handler;
            frame.label = 1;
            value = handler.receive(frame);
            if (value == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return value;
            }
        } else {
            ResultKt.throwOnFailure(frame.result);
            value = frame.result;
        }
        return value == DONE ? closedValue : value;
    }

    /** Receives every value of channel until it is closed; returns them as a list, in order. */
    public static Object collect(ReceiveHandler channel, Continuation cont) {
        CollectContinuation frame;
        if (cont instanceof CollectContinuation && (((CollectContinuation) cont).label & Integer.MIN_VALUE) != 0) {
            frame = (CollectContinuation) cont;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new CollectContinuation(cont);
        }
        CollectState state;
        Object value;
        if (frame.label == 0) {
            state = new CollectState();
            frame.state = state;
            frame.channel = channel;
        } else {
            ResultKt.throwOnFailure(frame.result);
            state = frame.state;
            channel = frame.channel;
            value = frame.result;
            if (value == DONE) {
                return state.values;
            }
            state.values.add(value);
        }
        while (true) {
            frame.label = 1;
            value = channel.receive(frame);
            if (value == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return value;
            }
            if (value == DONE) {
                return state.values;
            }
            state.values.add(value);
        }
    }

    private static final class Marker {
        private final String name;

        Marker(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
