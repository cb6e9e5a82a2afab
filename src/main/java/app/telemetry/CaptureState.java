package app.telemetry;

import app.state.MessageState;

/**
 * A finished log event with its flags.
 */
public final class CaptureState {
    public final MessageState event;
    public final int flags;

    public CaptureState(MessageState event, int flags) {
        this.event = event;
        this.flags = flags;
    }
}
