package app.telemetry;

import app.state.MessageState;

/**
 * A finished log event with its flags.
 */
public final class LogEvent {
    public final MessageState event;
    public final int flags;

    public LogEvent(MessageState event, int flags) {
        this.event = event;
        this.flags = flags;
    }
}
